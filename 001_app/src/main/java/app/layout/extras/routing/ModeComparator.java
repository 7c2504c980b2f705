/*
 * Orders layout edges, or in one mode any mapped objects, by the double values a Mapping holds for
 * them. The mode fixed at construction decides which keys are compared and in what order. Edge
 * modes break ties with side-and-offset keys, which sourceOrder and targetOrder build from the
 * grouping info and port offset of each edge end. equals and hashCode count two comparators as
 * equal when they share the same Mapping instance and mode.
 */
package app.layout.extras.routing;

import app.geom.hull.Point2;
import app.graph.ComparatorUtil;
import app.layout.extras.GroupingInfo;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

import java.util.Comparator;

class ModeComparator implements Comparator {
    public static final byte MODE_POSITION = 0;
    public static final byte MODE_DEPTH = 1;
    public static final byte MODE_SCORE = 2;
    public static final byte MODE_SIDE = 3;
    public static final byte MODE_GAP = 4;
    
    /**
     * getDouble is called on nodes in the edge modes and on the compared objects themselves in
     * mode 2.
     */
    protected Mapping doubleValues;
    protected byte mode;

    public ModeComparator(Mapping values, byte modeValue) {
        doubleValues = values;
        mode = modeValue;
    }
    public int compare(Object first, Object second) {
        switch (mode) {
            // Mode 0 compares the target node value, then the target end order, then the source
            // node value, then the source end order; the first nonzero result wins.
            case 0: { LayoutEdge edgeA; LayoutEdge edgeB; LayoutGraph2 graphRef; LayoutNode nodeA; LayoutNode nodeB; int result; int temp; int score; int location;
                edgeA = (LayoutEdge) first;
                edgeB = (LayoutEdge) second;
                // Grouping info and offsets for both edges are read from the first edge's graph,
                // so both edges must belong to it.
                graphRef = (LayoutGraph2) edgeA.getGraph();
                nodeA = edgeA.target();
                nodeB = edgeB.target();
                result = ComparatorUtil.compare(doubleValues.getDouble(nodeA), doubleValues.getDouble(nodeB));
                if (result == 0) {
                    temp = ComparatorUtil.compare(targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeA), graphRef.getEdgeTargetOffset(edgeA)), targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeB), graphRef.getEdgeTargetOffset(edgeB)));
                    if (temp == 0) {
                        score = ComparatorUtil.compare(doubleValues.getDouble(edgeA.source()), doubleValues.getDouble(edgeB.source()));
                        if (score == 0) {
                            location = ComparatorUtil.compare(sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeA), graphRef.getEdgeSourceOffset(edgeA)), sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeB), graphRef.getEdgeSourceOffset(edgeB)));
                            return location;
                        } else {
                            return score;
                        }
                    } else {
                        return temp;
                    }
                } else {
                    return result;
                }
            }
            // Mode 1 swaps the roles of mode 0: the source node value and source end order come
            // first, and the target keys break ties.
            case 1: { LayoutEdge edgeA; LayoutEdge edgeB; LayoutGraph2 graphRef; LayoutNode nodeA; LayoutNode nodeB; int result; int temp; int score; int location;
                edgeA = (LayoutEdge) first;
                edgeB = (LayoutEdge) second;
                graphRef = (LayoutGraph2) edgeA.getGraph();
                nodeA = edgeA.source();
                nodeB = edgeB.source();
                result = ComparatorUtil.compare(doubleValues.getDouble(nodeA), doubleValues.getDouble(nodeB));
                if (result == 0) {
                    temp = ComparatorUtil.compare(sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeA), graphRef.getEdgeSourceOffset(edgeA)), sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeB), graphRef.getEdgeSourceOffset(edgeB)));
                    if (temp == 0) {
                        score = ComparatorUtil.compare(doubleValues.getDouble(edgeA.target()), doubleValues.getDouble(edgeB.target()));
                        if (score == 0) {
                            location = ComparatorUtil.compare(targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeA), graphRef.getEdgeTargetOffset(edgeA)), targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeB), graphRef.getEdgeTargetOffset(edgeB)));
                            return location;
                        } else {
                            return score;
                        }
                    } else {
                        return temp;
                    }
                } else {
                    return result;
                }
            }
            // Mode 2 casts nothing and compares the mapped doubles of the two objects directly, so
            // it accepts nodes as well as edges.
            case 2: {
                return ComparatorUtil.compare(doubleValues.getDouble(first), doubleValues.getDouble(second));
            }
            // Mode 3 compares only the source end order, and mode 4 only the target end order.
            case 3: { LayoutEdge edgeA; LayoutEdge edgeB; LayoutGraph2 graphRef;
                edgeA = (LayoutEdge) first;
                edgeB = (LayoutEdge) second;
                graphRef = (LayoutGraph2) edgeA.getGraph();
                return ComparatorUtil.compare(sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeA), graphRef.getEdgeSourceOffset(edgeA)), sourceOrder(GroupingInfo.getSourceInfo(graphRef, edgeB), graphRef.getEdgeSourceOffset(edgeB)));
            }
            case 4: { LayoutEdge edgeA; LayoutEdge edgeB; LayoutGraph2 graphRef;
                edgeA = (LayoutEdge) first;
                edgeB = (LayoutEdge) second;
                graphRef = (LayoutGraph2) edgeA.getGraph();
                return ComparatorUtil.compare(targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeA), graphRef.getEdgeTargetOffset(edgeA)), targetOrder(GroupingInfo.getTargetInfo(graphRef, edgeB), graphRef.getEdgeTargetOffset(edgeB)));
            }
            default:
                // A mode outside 0 to 4 fails only when compare is called, not at construction.
                throw new IllegalStateException("Unknown mode "+mode);
        }
    }
    // Sort key of a source end: the constrained side first, then the offset.
    public static double sourceOrder(GroupingInfo info, Point2 pointRef) {
        // An end without grouping info sorts as 0.0, the same as a fall-through end with x offset
        // 0.
        if (info == null) {
            return 0.0;
        } else {
            double xValue = pointRef.x;
            double yValue = pointRef.y;
            // Sides fall into bands: north near -0.3, west near -0.1, other ends near 0 and east
            // near 0.1. The offset divided by 10000 orders ends within a band, and the bands stay
            // apart while offsets are under 500 in magnitude. On the east side a larger y sorts
            // first: y 50 gives 0.095 and y 100 gives 0.09.
            if (info.isAtEast())
                return (0.1 - yValue / 10000.0);
            else if (info.isAtWest())
                return (-0.1 + yValue / 10000.0);
            else if (info.isAtNorth())
                return (-0.3 - xValue / 10000.0);
            else
                return xValue / 10000.0;
        }
    }
    // Sort key of a target end: the constrained side first, then the offset.
    public static double targetOrder(GroupingInfo info, Point2 pointRef) {
        if (info == null) {
            return 0.0;
        } else {
            double xValue = pointRef.x;
            double yValue = pointRef.y;
            // Unlike sourceOrder, south takes the -0.3 band and the y terms are negated. So on the
            // east side y 50 gives 0.105 and y 100 gives 0.11, which sorts a larger y later.
            if (info.isAtEast())
                return (0.1 + yValue / 10000.0);
            else if (info.isAtWest())
                return (-0.1 - yValue / 10000.0);
            else if (info.isAtSouth())
                return (-0.3 - xValue / 10000.0);
            else
                return xValue / 10000.0;
        }
    }

    public boolean equals(Object obj) {
        boolean result;
        if (obj instanceof ModeComparator) {
            // Equality checks that the Mapping is the same instance, not that Mapping.equals
            // holds.
            result = (this == obj) || ((this.doubleValues == (((ModeComparator) obj).doubleValues) && this.mode == ((ModeComparator) obj).mode));
        } else {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // Stays consistent with equals, because equal comparators share one Mapping reference and
        // one mode.
        int hash = doubleValues != null ? doubleValues.hashCode() : 0;
        hash = 31 * hash + mode;
        return hash;
    }
}
