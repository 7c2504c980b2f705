/*
 * Collects candidate alignment lines for the nodes contained in an AngleOrder, measured against
 * every node outside it. For each pair of an ordered node and an outside node, the y difference
 * shifted onto the center of the ordered nodes' bounds gives a horizontal line, and the x
 * difference gives a vertical one. Each distinct offset yields at most one line, kept only if it
 * falls inside the insets' range. Weights come from distances to the reference point, and the
 * TreeSet sorts lines by GuideLine.ORDER. When vertical is requested and no horizontal line
 * survives, one through the insets' center is added.
 */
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
    static SortedSet collectGuides(
            final LayoutGraph2 graph,
            final AngleOrder ordering, final ViewPort insets, final Point2 referencePoint, final boolean vertical, final double margin
    ) {
        final boolean active = LayoutFlags.active;
        final TreeSet<GuideLine> guides = new TreeSet<GuideLine>(GuideLine.ORDER);
        final Rectangle2D movedBounds = LayoutUtils.getBoundingBox(graph, ordering.getNodeCursor());
        final Rectangle2D fixedBounds = computeNodeBounds(graph, ordering);
        final HashSet<Double> yOffsets = new HashSet<Double>();
        final HashSet<Double> xOffsets = new HashSet<Double>();
        // Lines span the outside nodes' bounds widened by the scaled size of the ordered nodes
        // plus the margin; with outside minX 0, scale 1, width 40 and margin 10, minX is -50.
        final double minX = fixedBounds.getMinX() - graph.getScaleFactor() * movedBounds.getWidth() - margin;
        final double maxX = fixedBounds.getMaxX() + graph.getScaleFactor() * movedBounds.getWidth() + margin;
        final double minY = fixedBounds.getMinY() - graph.getScaleFactor() * movedBounds.getHeight() - margin;
        final double maxY = fixedBounds.getMaxY() + graph.getScaleFactor() * movedBounds.getHeight() + margin;
        boolean foundHorizontal = false;
        final NodeCursor nodeCursor = ordering.getNodeCursor();
        while (nodeCursor.ok()) {
            final LayoutNode movedNode = nodeCursor.node();
            if (active) {
                return guides;
            }
            final NodeCursor nodes = graph.nodes();
            while (nodes.ok()) {
                final LayoutNode fixedNode = nodes.node();
                if (!ordering.contains(fixedNode)) {
                    final double dy = graph.getY(fixedNode) - graph.getY(movedNode);
                    // Offsets are deduplicated across all pairs by exact Double equality, so the
                    // first pair producing a given dy decides that line's weight.
                    if (yOffsets.add(new Double(dy))) {
                        final double lineY = movedBounds.getCenterY() + dy;
                        // Inclusive range check against the insets' vertical extent.
                        if (lineY >= insets.getY() && lineY <= insets.getY() + insets.getHeight()) {
                            int weight;
                            // For vertical mode the weight is only the y distance to the reference
                            // point, otherwise the full distance from the node center; both are
                            // truncated to int.
                            if (vertical) {
                                weight = (int) Math.abs(graph.getY(fixedNode) - referencePoint.getY());
                                if (active) {
                                    weight = (int) Point2.distance(graph.getCenter(fixedNode), referencePoint);
                                }
                            } else {
                                weight = (int) Point2.distance(graph.getCenter(fixedNode), referencePoint);
                            }

                            // Set only when a horizontal line passes the range check, which is
                            // what the fallback below depends on.
                            foundHorizontal = true;
                            guides.add(new GuideLine(new Point2(minX, lineY), new Point2(maxX, lineY), weight));
                        }
                    }

                    final double dx = graph.getX(fixedNode) - graph.getX(movedNode);
                    if (xOffsets.add(new Double(dx))) {
                        final double lineX = movedBounds.getCenterX() + dx;
                        if (lineX >= insets.getX() && lineX <= insets.getX() + insets.getWidth()) {
                            final int weight = (int) Point2.distance(graph.getCenter(fixedNode), referencePoint);
                            guides.add(new GuideLine(new Point2(lineX, minY), new Point2(lineX, maxY), weight));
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
        // The fallback line is weighted by its y distance to the reference point.
        if (!foundHorizontal && vertical) {
            final double centerY = insets.getCenter().getY();
            final int weight = (int) Math.abs(centerY - referencePoint.getY());
            guides.add(new GuideLine(new Point2(minX, centerY), new Point2(maxX, centerY), weight));
        }
        return guides;
    }

    /**
     * Union of the boxes of all nodes outside the ordering. If there are none, min stays at
     * Double.MAX_VALUE and the width and height overflow to negative infinity.
     */
    private static Rectangle2D computeNodeBounds(final LayoutGraph2 graph, final AngleOrder ordering) {
        final boolean active = LayoutFlags.active;
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        final NodeCursor nodes = graph.nodes();
        while (nodes.ok()) {
            final LayoutNode node = nodes.node();
            if (!ordering.contains(node)) {
                final LayoutBox box = graph.getLayout(node);
                minX = Math.min(minX, box.getX());
                minY = Math.min(minY, box.getY());
                maxX = Math.max(maxX, box.getX() + box.getWidth());
                maxY = Math.max(maxY, box.getY() + box.getHeight());
            }
            nodes.next();
            if (active) {
                break;
            }
        }
        return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }
}
