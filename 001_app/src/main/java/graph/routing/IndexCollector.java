/*
 * Finds neighbours of a node, looked up by index in the renderer's node array, whose mapped index
 * is strictly below or strictly above a given value. Both public finders delegate to findIndices,
 * which walks each edge at the node and maps the neighbour through the renderer's index map;
 * mapIndex and mapValue are identity hooks applied on the way.
 */
package graph.routing;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.EdgeCursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the indices of the neighbour nodes of a given node
 * whose mapped index lies below or above the given index.
 */
class IndexCollector {
    
    private final ValueRenderer outer;

    IndexCollector(ValueRenderer router) {
        super();
        outer = router;
    }

    public int mapIndex(int dummy) {
        return dummy;
    }

    public int mapValue(int dummy) {
        return dummy;
    }

    public List findLower(int dummy) {
        return findIndices(dummy, true);
    }

    public List findHigher(int dummy) {
        return findIndices(dummy, false);
    }

    /**
     * Returns an unmodifiable list of neighbour indices, or the shared empty list when none match;
     * a neighbour whose value equals the given one is never included.
     */
    private List findIndices(int dummy, boolean greater) {
        List results = null;

        final int convertedDummy = mapIndex(dummy);
        final LayoutNode node = ValueRenderer.getNodes(outer)[convertedDummy];
        for (EdgeCursor e = node.newVertexCursor(); e.hasNext(); e.advance()) {
            final LayoutEdge edge = (LayoutEdge) e.current();

            // For a self-loop the source equals node, so other becomes the target, which is node
            // itself.
            final LayoutNode other = (edge.getSource() != node) ? edge.getSource() : edge.getTarget();
            final int oindex = ValueRenderer.indexMap(outer).getInt(other);
            final int rvalue = mapValue(oindex);
            if ((greater && rvalue < dummy) || (!greater && rvalue > dummy)) {
                if (results == null) results = new ArrayList(5);
                results.add(new Integer(oindex));
            }
        }

        return results == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(results);
    }
}
