/*
 * Lays out a chain of nodes with a GraphVisitor set to a fixed length, then rotates the result to
 * line it up with the nodes the chain hangs from. prepare records the center of target before the
 * base preparation runs. routeEdge takes the direction between the chain's two outer roots and the
 * direction between the chain nodes next to them, and rotates the layout about the given point by
 * the angle from the second to the first.
 */
package app.tree.layout;

import app.geom.hull.Point2;
import app.geom.hull.VectorD;
import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;

import java.util.HashSet;

class OrthogonalEdgeRouter extends ChildLayout {
    private final double bendLength;
    private Point2 anchorPoint;

    OrthogonalEdgeRouter(TNodeList chainNodeList, LayoutGraph2 graph, double fixedLength, boolean allowRotation) {
        super(chainNodeList, graph);
        this.bendLength = fixedLength;
        // partial is inherited; it is set here from the allowRotation argument.
        this.partial = allowRotation;
    }

    GroupLayoutBase createLayouter() {
        GraphVisitor visitor = new GraphVisitor();
        visitor.setLength(this.bendLength);
        return visitor;
    }

    public void prepare(ItemMarker marker) {
        // The anchor is read before the base preparation, and routeEdge uses it as the far end
        // when the chain starts and ends at the same root.
        this.anchorPoint = this.graph.getNodeCenter(this.target);
        super.prepare(marker);
    }

    protected void routeEdge(ItemMarker marker, Point2 point2) {
        if (this.chain == null) {
            return;
        }
        HashSet chainNodeSet = new HashSet(this.chainNodes);
        LayoutEdge firstEdge = this.chain.firstElement();
        // The root is whichever end of the first edge lies outside the chain; the same rule picks
        // the other root from the last edge.
        LayoutNode rootNode = chainNodeSet.contains(firstEdge.source()) ? firstEdge.target() : firstEdge.source();
        LayoutEdge lastEdge = this.chain.lastElement();
        LayoutNode anotherRootNode = chainNodeSet.contains(lastEdge.source()) ? lastEdge.target() : lastEdge.source();
        // When both roots are one node, the two vectors would be zero, so each vector ends at the
        // anchor point instead.
        boolean isSingleChild = rootNode == anotherRootNode;
        VectorD rootToAnotherRootVector = SizeUtils.between(this.graph.getNodeCenter(rootNode), isSingleChild
                ? this.anchorPoint
                : this.graph.getNodeCenter(anotherRootNode));
        VectorD vertexesToAnchorVector = SizeUtils.between(this.graph.getNodeCenter(firstEdge.otherEnd(rootNode)), isSingleChild
                ? this.anchorPoint
                : this.graph.getNodeCenter(lastEdge.otherEnd(anotherRootNode)));
        // The angle (radians) that turns the chain's vector onto the roots' vector. For example,
        // (1,0) and (0,2) give pi/2.
        double rotationAngle = Math.atan2(vertexesToAnchorVector.getX() * rootToAnotherRootVector.getY()
                - vertexesToAnchorVector.getY() * rootToAnotherRootVector.getX(), VectorD.dot(vertexesToAnchorVector, rootToAnotherRootVector));
        NodeRotationLayouter rotationLayouter = new NodeRotationLayouter();
        rotationLayouter.setAngle(rotationAngle);
        rotationLayouter.setCenter(point2);
        rotationLayouter.applyLayout(this);
    }
}
