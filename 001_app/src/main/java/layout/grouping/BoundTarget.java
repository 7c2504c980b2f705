/*
 * Reports TRUE, or true through getBool, for any item it is given, whatever that item is.
 */
package layout.grouping;

class BoundTarget extends app.graph.Action2 {

    private final BoundsOwner owner;

    BoundTarget(BoundsOwner owner) {
        this.owner = owner;
    }

    public Object get(Object o) {
        return Boolean.TRUE;
    }

    public boolean getBool(Object item) {
        return true;
    }
}
