package layout.grouping;

/**
 * A node map that provides always true for each node of a layout graph.
 */
class AlwaysTrueMap extends app.graph.Action2 {

    /**
     * The outer maps are kept but not read here.
     */
    private final GroupMaps outer;

    AlwaysTrueMap(GroupMaps outer) {
        this.outer = outer;
    }

    /**
     * Every node is reported as true, whatever it is.
     */
    public Object get(Object node) {
        return Boolean.TRUE;
    }

    public boolean getBool(Object node) {
        return true;
    }
}
