package app.chart.labels;

import app.geom.hull.Point2;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.SortedSet;
import java.util.TreeSet;

class GuideLineFactory {
    /**
     * Builds candidate guide lines, sorted by GuideLine.ORDER. Each line is the moved nodes'
     * bounding centre shifted by the x or y gap between a moved node and a fixed node, and is kept
     * only if it falls inside the viewport. The weight is the distance to the reference point.
     */
    static SortedSet collectGuides(
            final LayoutGraph2 graph,
            final AngleOrder ordering, final ViewPort insets, final Point2 referencePoint, final boolean vertical, final double margin
    ) {
        final boolean active = LayoutFlags.active;
        final TreeSet<GuideLine> left = new TreeSet<GuideLine>(GuideLine.ORDER);
        final Rectangle2D bounds1 = LayoutUtils.getBoundingBox(graph, ordering.getNodeCursor());
        final Rectangle2D bounds2 = computeNodeBounds(graph, ordering);
        final HashSet<Double> set = new HashSet<Double>();
        final HashSet<Double> set2 = new HashSet<Double>();
        // Lines extend past the fixed nodes' bounds by the scaled size of the moved group plus the
        // margin. For example, min x 0, scale 1, width 50 and margin 10 starts the line at -60.
        final double min = bounds2.getMinX() - graph.getScaleFactor() * bounds1.getWidth() - margin;
        final double max = bounds2.getMaxX() + graph.getScaleFactor() * bounds1.getWidth() + margin;
        final double min2 = bounds2.getMinY() - graph.getScaleFactor() * bounds1.getHeight() - margin;
        final double max2 = bounds2.getMaxY() + graph.getScaleFactor() * bounds1.getHeight() + margin;
        boolean b = false;
        final NodeCursor nodeCursor = ordering.getNodeCursor();
        while (nodeCursor.ok()) {
            final LayoutNode node = nodeCursor.node();
            if (active) {
                return left;
            }
            final NodeCursor nodes = graph.nodes();
            while (nodes.ok()) {
                final LayoutNode node2 = nodes.node();
                if (!ordering.contains(node2)) {
                    final double n = graph.getY(node2) - graph.getY(node);
                    // The sets keep one line per distinct offset, so equal gaps do not add
                    // duplicates.
                    if (set.add(new Double(n))) {
                        final double n2 = bounds1.getCenterY() + n;
                        if (n2 >= insets.getY() && n2 <= insets.getY() + insets.getHeight()) {
                            int n3;
                            if (vertical) {
                                // In vertical mode, horizontal lines are weighted by the y
                                // distance alone, truncated to int.
                                n3 = (int) Math.abs(graph.getY(node2) - referencePoint.getY());
                                if (active) {
                                    n3 = (int) Point2.distance(graph.getCenter(node2), referencePoint);
                                }
                            } else {
                                n3 = (int) Point2.distance(graph.getCenter(node2), referencePoint);
                            }

                            b = true;
                            left.add(new GuideLine(new Point2(min, n2), new Point2(max, n2), n3));
                        }
                    }

                    final double n4 = graph.getX(node2) - graph.getX(node);
                    if (set2.add(new Double(n4))) {
                        final double n5 = bounds1.getCenterX() + n4;
                        if (n5 >= insets.getX() && n5 <= insets.getX() + insets.getWidth()) {
                            final int n6 = (int) Point2.distance(graph.getCenter(node2), referencePoint);
                            left.add(new GuideLine(new Point2(n5, min2), new Point2(n5, max2), n6));
                        }
                    }
                }

                nodes.next();
                if (active) {
                    break;
                }
            }
            nodeCursor.next();
            if (active) {
                break;
            }
        }
        // In vertical mode, with no horizontal line found, the viewport's middle is added as a
        // fallback.
        if (!b && vertical) {
            final double c = insets.getCenter().getY();
            final int n7 = (int) Math.abs(c - referencePoint.getY());
            left.add(new GuideLine(new Point2(min, c), new Point2(max, c), n7));
        }
        return left;
    }

    /**
     * Bounds of the nodes not in the ordering. If every node is in the ordering, the extremes are
     * never replaced and the size is not finite.
     */
    private static Rectangle2D computeNodeBounds(final LayoutGraph2 layoutGraph2, final AngleOrder ordering) {
        final boolean active = LayoutFlags.active;
        double min = Double.MAX_VALUE;
        double min2 = Double.MAX_VALUE;
        double max = -1.7976931348623157E308;
        double max2 = -1.7976931348623157E308;
        final NodeCursor nodes = layoutGraph2.nodes();
        while (nodes.ok()) {
            final LayoutNode node = nodes.node();
            if (!ordering.contains(node)) {
                final LayoutBox box = layoutGraph2.getLayout(node);
                min = Math.min(min, box.getX());
                min2 = Math.min(min2, box.getY());
                max = Math.max(max, box.getX() + box.getWidth());
                max2 = Math.max(max2, box.getY() + box.getHeight());
            }
            nodes.next();
            if (active) {
                break;
            }
        }
        return new Rectangle2D.Double(min, min2, max - min, max2 - min2);
    }
}
