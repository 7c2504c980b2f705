/*
 * Child layout that holds the nodes of one chain and can rotate them around a center. Its spacing
 * is the larger of the layouter's general spacing and the spacing computed for these nodes.
 * collectNodes orients the connecting edge of the inherited target field into a source and a
 * target node, and applyForce uses those two nodes together with an anchor vector to pick a
 * rotation angle. applyForce does nothing until setAnchor has supplied the anchor.
 */
package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import layout.organic.cage.OrganicLayouter;

import java.util.Comparator;
import java.util.HashSet;

class SpringConstraint extends ChildLayout {
    private LayoutNode targetNode;
    private LayoutNode sourceNode;

    private final double restLength;
    private VectorD anchor;

    SpringConstraint(TNodeList nodes, LayoutGraph2 layoutGraph, OrganicLayouter layouter) {
        super(nodes, layoutGraph);

        this.restLength = Math.max(SizeUtils.computeSpacing(layouter), SizeUtils.computeSpacing(layouter, layoutGraph, nodes, true));
        // The anchored flag is true only when the layouter's style is 9.
        anchored = layouter.getStyle() == 9;
    }

    GroupLayoutBase createSolver() {
        // The solver places nodes using restLength as its spacing.
        PlacementBuilder placementBuilder = new EdgeLabelHandler(this, null);
        placementBuilder.setSpacing(restLength);
        placementBuilder.setComparator((Comparator)null);
        return placementBuilder;
    }

    protected HashSet collectNodes() {
        HashSet nodes = super.collectNodes();

        if (target != null) {
            LayoutEdge edge = target.getEdge();

            // When the edge's target end lies inside the collected nodes, that end becomes
            // sourceNode and the other end becomes targetNode; otherwise the edge's own source and
            // target are used as they are.
            if (nodes.contains(edge.getTarget())) {
                this.sourceNode = edge.getTarget();
                this.targetNode = edge.getSource();
            } else {
                this.sourceNode = edge.getSource();
                this.targetNode = edge.getTarget();
            }
        }

        return nodes;
    }

    protected void applyForce(ItemMarker marker, Point2 center) {
        if (anchor == null) {
            return;
        }
        
        Point2 desiredPos = graph.getNodeCenter(sourceNode);

        // Shifts the source node's center back by the anchor vector before the direction is taken.
        desiredPos = new Point2(desiredPos.getX() - anchor.getX(), desiredPos.getY() - anchor.getY());

        Point2 target = graph.getNodeCenter(targetNode);

        VectorD direction = SizeUtils.direction(target, desiredPos);

        // The rotation angle is the dot product of the anchor and the direction computed from the
        // target node's center and the shifted point.
        double angle = VectorD.dot(anchor, direction);

        NodeRotationLayouter rotation = new NodeRotationLayouter();

        rotation.setAngle(angle);
        rotation.setCenter(center);
        rotation.applyLayout(this);
    }

    /**
     * Returns the vector it stores so that callers can assign the anchor and use it within one
     * expression.
     */
    static VectorD setAnchor(SpringConstraint constraint, VectorD vector) {
        constraint.anchor = vector;

        return vector;
    }

    static LayoutNode getSource(SpringConstraint constraint) {
        return constraint.sourceNode;
    }
}
