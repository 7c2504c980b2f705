/*
 * Places a label centred on a node's box and, when the node has edges, pushes it outward, away
 * from the average direction of its neighbours. computePosition does the work. placeNodes wraps
 * its single result into a one-element list, and the label-model methods at the end forward to the
 * named ones. The running flag stops a nested call from repeating the neighbour pass.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;

public class ForceBasedPlacer implements LabelModel {
    private LayoutGraph2 layouter;
    private LayoutNode graph;
    /**
     * Set during the neighbour pass; a nested computePosition call made while it is set returns
     * the centred spot.
     */
    private boolean running;

    public ForceBasedPlacer(LayoutGraph2 layouter, LayoutNode graph) {
        this.layouter = layouter;
        this.graph = graph;
    }

    public Object getValue() {
        return null;
    }

    public Constraint computePosition(DoublePoint size, LayoutBox box, Object param) {
        int flag = LayoutGraph2.debugFlag;
        // Corner that centres the label: a box at x 0 with width 40 and a label width of 10 give x
        // 15.
        double x = box.getX() + (box.getWidth() - size.getWidth()) / 2.0D;
        double y = box.getY() + (box.getHeight() - size.getHeight()) / 2.0D;
        LayoutNode node = this.graph;
        // A missing node, or one without edges, gets the centred spot.
        if (!this.running && node != null && node.degree() > 0) {
            this.running = true;
            try {
                double dx = 0.0D;
                double dy = 0.0D;
                EdgeCursor cursor = node.newVertexCursor();
                while (true) {
                    if (cursor.valid()) {
                        LayoutNode opposite = cursor.edge().opposite(node);
                        // Sums the vectors from each neighbour's centre to this node's centre, so
                        // the total points away from the neighbours.
                        dx += this.layouter.getNodeCenterX(node) - this.layouter.getNodeCenterX(opposite);
                        dy += this.layouter.getNodeCenterY(node) - this.layouter.getNodeCenterY(opposite);
                        cursor.next();
                        if (flag == 0) {
                            continue;
                        }
                    } else {
                        // Averages the sum over all incident edges.
                        dx /= (double)node.degree();
                        dy /= (double)node.degree();
                    }

                    // Neighbours that balance out leave no direction, so the loop exits to the
                    // centred fallback.
                    if (dx == 0.0D && dy == 0.0D) {
                        break;
                    }

                    // move away from the average neighbour direction by the node's diagonal plus a gap
                    double length = Math.sqrt(dx * dx + dy * dy);
                    double diagonal = Math.sqrt(this.layouter.getNodeHeight(node) * this.layouter.getNodeHeight(node) + this.layouter.getNodeWidth(node) * this.layouter.getNodeWidth(node));
                    // Offset along the unit direction by the diagonal plus 10: a 30 by 40 node has
                    // diagonal 50, so the label moves 60 units. As in the fallback, y also gets
                    // the label height added.
                    Point2 position = new Point2(x + dx * (diagonal + 10.0D) / length, y + dy * (diagonal + 10.0D) / length + size.getHeight());
                    return new Constraint(position, size);
                }
            } finally {
                // Cleared even when the pass throws, so later calls still run the neighbour pass.
                this.running = false;
            }
        }

        // Same label-height shift on y as the pushed position above.
        return new Constraint(new Point2(x, y + size.getHeight()), size);
    }

    public Object computeBendPoints(Constraint constraint, LayoutBox box) {
        return null;
    }

    public LayoutNodeList placeNodes(NodeLabelLayout2 label, LayoutBox box) {
        LayoutNodeList result = new LayoutNodeList();
        Constraint position = this.computePosition(label.getSize(), box, null);
        result.add(new LabelLayoutAdapter(position, null, label, false));
        return result;
    }

    // the label model's members, under the names this model gives them
    public Object getDefaultKey() {
        return getValue();
    }

    public Constraint positionLabel(DoublePoint size, LayoutBox node, Object param) {
        return computePosition(size, node, param);
    }

    public LayoutNodeList createLabels(NodeLabelLayout2 label, LayoutBox node) {
        return placeNodes(label, node);
    }

    public Object measureLabel(Constraint box, LayoutBox node) {
        return computeBendPoints(box, node);
    }
}
