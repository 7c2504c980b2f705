/*
 * Orders edges by the integer its array holds at each edge's source node index; equal positions
 * compare as 0.
 */
package app.layout.extras.routing;

import app.graph.ComparatorUtil;
import app.reflect.LayoutEdge;

import java.util.Comparator;

class NodePosComparator implements Comparator {
    private final int[] nodePos;
    private final SpacingDecorator decorator;

    NodePosComparator(SpacingDecorator decoratorRef, int[] positions) {
        decorator = decoratorRef;
        nodePos = positions;
    }

    public int compare(Object first, Object second) {
        LayoutEdge edgeA = (LayoutEdge) first;
        LayoutEdge edgeB = (LayoutEdge) second;
        // Every source node index must lie within the positions array.
        int posA = nodePos[edgeA.source().getIndex()];
        int posB = nodePos[edgeB.source().getIndex()];
        return ComparatorUtil.compare(posA, posB);
    }
}
