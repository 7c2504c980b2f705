package layout.grouping;

import app.reflect.ValueReader;

/**
 * A node map that is true for each node accepted by the base reader
 * that is not fixed.
 */
//Χρησιμοποιείται για το χαρακτηρισμό μη σταθερών κόμβων.
class UnfixedNodeMap extends app.graph.Action2 {

    private final ValueReader base;
    private final ValueReader isFixed;
    private final GroupMaps outer;

    /**
     * The base reader is taken from the outer maps once, at construction.
     */
    UnfixedNodeMap(GroupMaps outer, ValueReader isFixed) {
        this.outer = outer;
        this.isFixed = isFixed;
        this.base = GroupMaps.getGroupReader(outer);
    }

    public Object get(Object node) {
        return getBool(node) ? Boolean.TRUE : Boolean.FALSE;
    }

    /**
     * True only when the base reader accepts the node and the fixed reader does not mark it.
     */
    public boolean getBool(Object node) {
        return base.getBool(node) && !isFixed.getBool(node);
    }
}
