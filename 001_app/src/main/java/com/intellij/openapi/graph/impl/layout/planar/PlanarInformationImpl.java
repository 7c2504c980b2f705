/*
 * Adapts PlanarInformation to a GraphPath delegate and builds on SimplePlanarInformationImpl. It
 * adds node typing, face splitting and bridging, edge subdivision, subdivision-handler
 * registration and edge-recovery calls. The constructor hands the same GraphPath to the
 * superclass, so inherited methods and the ones declared here act on one object. Each method
 * unwraps Node, Edge, Face, EdgeList and SubdivisionHandler arguments to LayoutNode, LayoutEdge,
 * PlanarFace, XNodeList and BaseDocument, calls the delegate, and wraps results back.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.AngleUtil;
import app.layout.planar.BaseDocument;
import app.layout.planar.GraphPath;
import app.layout.planar.PlanarEdgeInfo;
import app.layout.planar.PlanarFace;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;
import com.intellij.openapi.graph.layout.planar.SubdivisionHandler;

public class PlanarInformationImpl extends SimplePlanarInformationImpl implements PlanarInformation {
    /**
     * References the same object as the superclass field, but typed as GraphPath for the calls
     * below.
     */
    private final GraphPath _delegee;

    /**
     * The inherited dispose would reach the same object. This override does not call super, so the
     * delegate's dispose runs once, not twice.
     */
    @Override
    public void dispose() {
        this._delegee.dispose();
    }

    /**
     * The int type code is passed through unchanged; this class gives it no range or meaning of
     * its own.
     */
    public void setType(Node node, int type) {
        this._delegee.setType(GraphBase.unwrap(node, LayoutNode.class), type);
    }

    public int getType(Node node) {
        return this._delegee.getType(GraphBase.unwrap(node, LayoutNode.class));
    }

    public boolean isCrossing(Node node) {
        return this._delegee.isCrossing(GraphBase.unwrap(node, LayoutNode.class));
    }

    /**
     * markAsCrossing, markAsBend and markAsVertex each forward to the delegate method of the same
     * name. This class stores no marks, so the matching is-queries read only from the delegate.
     */
    public void markAsCrossing(Node node) {
        this._delegee.markAsCrossing(GraphBase.unwrap(node, LayoutNode.class));
    }

    public void markAsBend(Node node) {
        this._delegee.markAsBend(GraphBase.unwrap(node, LayoutNode.class));
    }

    public boolean isBend(Node node) {
        return this._delegee.isBend(GraphBase.unwrap(node, LayoutNode.class));
    }

    public boolean isVertex(Node node) {
        return this._delegee.isVertex(GraphBase.unwrap(node, LayoutNode.class));
    }

    public void markAsVertex(Node node) {
        this._delegee.markAsVertex(GraphBase.unwrap(node, LayoutNode.class));
    }

    public int countCrossings() {
        return this._delegee.countCrossings();
    }

    /**
     * Two overloads exist, with one edge or with three. Each goes to the delegate overload of the
     * same arity, and the returned array is wrapped as a whole to Face[].
     */
    public Face[] splitFace(Face face, Edge edge) {
        return GraphBase.wrap(this._delegee.splitFace(GraphBase.unwrap(face, PlanarFace.class), GraphBase.unwrap(edge, LayoutEdge.class)), Face[].class);
    }

    public Face[] splitFace(Face face, Edge edge1, Edge edge2, Edge edge3) {
        return GraphBase.wrap(this._delegee.splitFace(GraphBase.unwrap(face, PlanarFace.class), GraphBase.unwrap(edge1, LayoutEdge.class), GraphBase.unwrap(edge2, LayoutEdge.class), GraphBase.unwrap(edge3, LayoutEdge.class)), Face[].class);
    }

    public void splitFaceWithSelfLoop(Edge edge1, Edge edge2) {
        this._delegee.splitFaceWithSelfLoop(GraphBase.unwrap(edge1, LayoutEdge.class), GraphBase.unwrap(edge2, LayoutEdge.class));
    }

    /**
     * bridgeFace likewise has a three-edge form and a one-edge form. Each is forwarded to the
     * delegate's matching form, and the result is wrapped back to a Face.
     */
    public Face bridgeFace(Edge edge1, Edge edge2, Edge edge3) {
        return GraphBase.wrap(this._delegee.bridgeFace(GraphBase.unwrap(edge1, LayoutEdge.class), GraphBase.unwrap(edge2, LayoutEdge.class), GraphBase.unwrap(edge3, LayoutEdge.class)), Face.class);
    }

    public Face bridgeFace(Edge edge) {
        return GraphBase.wrap(this._delegee.bridgeFace(GraphBase.unwrap(edge, LayoutEdge.class)), Face.class);
    }

    public void unsplitFace(Edge edge) {
        this._delegee.unsplitFace(GraphBase.unwrap(edge, LayoutEdge.class));
    }

    public void insertNodeWithEdge(Edge edge, Node node, Face face) {
        this._delegee.insertNodeWithEdge(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(node, LayoutNode.class), GraphBase.unwrap(face, PlanarFace.class));
    }

    /**
     * The delegate's node result is wrapped as a Node. The overload below takes a count and
     * returns an EdgeList instead.
     */
    public Node subdivideEdge(Edge edge) {
        return GraphBase.wrap(this._delegee.subdivideEdge(GraphBase.unwrap(edge, LayoutEdge.class)), Node.class);
    }

    public EdgeList subdivideEdge(Edge edge, int count) {
        return GraphBase.wrap(this._delegee.subdivideEdge(GraphBase.unwrap(edge, LayoutEdge.class), count), EdgeList.class);
    }

    /**
     * Takes a node and returns an Edge, the opposite shape of subdivideEdge(Edge); the call goes
     * straight to the delegate.
     */
    public Edge unsubdivideEdge(Node node) {
        return GraphBase.wrap(this._delegee.unsubdivideEdge(GraphBase.unwrap(node, LayoutNode.class)), Edge.class);
    }

    /**
     * Handlers are unwrapped to BaseDocument, the type SubdivisionHandlerImpl holds.
     * removeSubdivisionHandler uses the same conversion, so add and remove pass matching delegate
     * objects.
     */
    public void addSubdivisionHandler(SubdivisionHandler subdivisionHandler) {
        this._delegee.addSubdivisionHandler(GraphBase.unwrap(subdivisionHandler, BaseDocument.class));
    }

    public void removeSubdivisionHandler(SubdivisionHandler subdivisionHandler) {
        this._delegee.removeSubdivisionHandler(GraphBase.unwrap(subdivisionHandler, BaseDocument.class));
    }

    /**
     * The delegate's result is wrapped as an EdgeCursor rather than an EdgeList.
     */
    public EdgeCursor getCurrentPath(Edge edge) {
        return GraphBase.wrap(this._delegee.getCurrentPath(GraphBase.unwrap(edge, LayoutEdge.class)), EdgeCursor.class);
    }

    public Edge getUnsplitEdge(Edge edge) {
        return GraphBase.wrap(this._delegee.getUnsplitEdge(GraphBase.unwrap(edge, LayoutEdge.class)), Edge.class);
    }

    /**
     * The edge list is unwrapped to XNodeList, as everywhere in this package; the int is passed
     * through unchanged.
     */
    public void updateEdgeRecoveryInfo(Edge edge, EdgeList edgeList, int value) {
        this._delegee.updateEdgeRecoveryInfo(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(edgeList, XNodeList.class), value);
    }

    /**
     * This class stores nothing between updateEdgeRecoveryInfo, markAsOriginalEdge and the
     * recovery calls. Every one of them only forwards to the delegate.
     */
    public void doEdgeRecovery() {
        this._delegee.doEdgeRecovery();
    }

    public void doRemoveOriginalEdges(EdgeList edgeList) {
        this._delegee.doRemoveOriginalEdges(GraphBase.unwrap(edgeList, XNodeList.class));
    }

    public void markAsOriginalEdge(Edge edge) {
        this._delegee.markAsOriginalEdge(GraphBase.unwrap(edge, LayoutEdge.class));
    }

    public void checkEdgeRecovery() {
        this._delegee.checkEdgeRecovery();
    }

    public void showEdgeRecoveryInfo(boolean show) {
        this._delegee.showEdgeRecoveryInfo(show);
    }

    /**
     * GraphPath is passed to a superclass constructor that takes a DynamicValueField. This
     * compiles only because GraphPath is assignable to that type, and afterwards both fields
     * reference one object.
     */
    public PlanarInformationImpl(GraphPath delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    /**
     * Wraps an AngleUtil delegate for PlanarInformation.NodeInfo and declares no methods of its
     * own.
     */
    public static class NodeInfoImpl extends GraphBase implements PlanarInformation.NodeInfo {
        private final AngleUtil _delegee;

        public NodeInfoImpl(AngleUtil delegee) {
            super(delegee);
            this._delegee = delegee;
        }
    }

    /**
     * Chains to SimpleEdgeInfoImpl with the same object, so PlanarEdgeInfo must be assignable to
     * PlanarSimpleEdgeInfo. Both levels hold one delegate.
     */
    public static class EdgeInfoImpl extends SimplePlanarInformationImpl.SimpleEdgeInfoImpl implements PlanarInformation.EdgeInfo {
        private final PlanarEdgeInfo _delegee;

        public EdgeInfoImpl(PlanarEdgeInfo delegee) {
            super(delegee);
            this._delegee = delegee;
        }
    }
}
