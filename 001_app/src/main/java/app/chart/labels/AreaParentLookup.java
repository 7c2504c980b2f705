package app.chart.labels;

import app.graph.Action2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * Returns the given parent id for the area node and the original parent id
 * for every other node.
 */
class AreaParentLookup extends Action2 {
    private final LayoutNode areaNode;
    private final Object areaParentId;
    private final ValueReader nodeParents;
    private final EdgeLabelPlacer placer;

    AreaParentLookup(EdgeLabelPlacer placer, LayoutNode areaNode, Object areaParentId, ValueReader nodeParents) {
        this.placer = placer;
        this.areaNode = areaNode;
        this.areaParentId = areaParentId;
        this.nodeParents = nodeParents;
    }

    /**
     * The area node is matched by identity; every other object uses its original parent entry.
     */
    public Object get(Object o) {
        if (o == areaNode) {
            return areaParentId;
        }
        return nodeParents.get(o);
    }
}
