/*
 * Orders edges by a chain of keys held in a NodeData: edge key, leading order, target node rank,
 * edge rank, then trailing order. The first difference decides.
 */
package app.layout.extras.routing;

import app.graph.ComparatorUtil;
import app.reflect.LayoutEdge;

import java.util.Comparator;

class OrderComparator implements Comparator {
    private final NodeData data;

    OrderComparator(NodeData nodeData) {
        data = nodeData;
    }

    public int compare(Object first, Object second) {
        LayoutEdge left = (LayoutEdge) first;
        LayoutEdge right = (LayoutEdge) second;
        int leftIndex = left.getIndex();
        int rightIndex = right.getIndex();
        int result = ComparatorUtil.compare(data.edgeKeys[leftIndex], data.edgeKeys[rightIndex]);
        if (result != 0) {
            return result;
        } else {
            int leftValue = data.leadingOrder[leftIndex];
            int rightValue = data.leadingOrder[rightIndex];
            // Positive order values come before non-positive ones and sort ascending among
            // themselves, while two non-positive values tie. For example, 3 vs 0 gives -1, 2 vs 5
            // gives -1, and 0 vs -4 falls through to the ranks.
            if (leftValue > 0) {
                return (rightValue > 0) ? ComparatorUtil.compare(leftValue, rightValue) : -1;
            } else if (rightValue > 0) {
                return +1;
            } else {
                // Ranks are indexed by the target node's index, not by the edge's.
                int rankLeft = data.nodeRanks[left.target().getIndex()];
                int rankRight = data.nodeRanks[right.target().getIndex()];
                result = ComparatorUtil.compare(rankLeft, rankRight);
                if (result != 0) {
                    return result;
                } else {
                    result = ComparatorUtil.compare(data.edgeRanks[leftIndex], data.edgeRanks[rightIndex]);
                    if (result != 0) {
                        return result;
                    } else {
                        leftValue = data.trailingOrder[leftIndex];
                        rightValue = data.trailingOrder[rightIndex];
                        if (leftValue > 0) {
                            return (rightValue > 0) ? ComparatorUtil.compare(leftValue, rightValue) : -1;
                        } else if (rightValue > 0) {
                            return +1;
                        } else {
                            // Edges equal in every key compare as 0.
                            return 0;
                        }
                    }
                }
            }
        }
    }
}
