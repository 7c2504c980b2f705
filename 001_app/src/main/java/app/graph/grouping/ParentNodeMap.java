/*
 * Map view that answers each layout node with the group node the EditModel reports for it,
 * computed on each lookup rather than stored.
 */
package app.graph.grouping;

import app.graph.Action2;
import app.reflect.LayoutNode;

class ParentNodeMap extends Action2 {
    private final EditModel owner;

    ParentNodeMap(final EditModel owner) {
        this.owner = owner;
    }

    public Object get(Object key) {
        return owner.getGroupNode((LayoutNode)key);
    }
}
