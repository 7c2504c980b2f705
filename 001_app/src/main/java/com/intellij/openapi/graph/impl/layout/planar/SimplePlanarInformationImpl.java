/*
 * Adapts SimplePlanarInformation to a DynamicValueField delegate. It covers reverse edges, faces
 * and the outer face, face maps, cyclic edge order and inserted-edge marks. Each method unwraps
 * Edge, Face, EdgeOrder and FaceMap to LayoutEdge, PlanarFace, ItemList and FaceMapStore, calls
 * the delegate, and wraps results back. PlanarInformationImpl extends this class and passes its
 * GraphPath here, so the delegate may be that object.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.DynamicValueField;
import app.layout.planar.FaceMapStore;
import app.layout.planar.ItemList;
import app.layout.planar.PlanarFace;
import app.layout.planar.PlanarSimpleEdgeInfo;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.EdgeOrder;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.FaceCursor;
import com.intellij.openapi.graph.layout.planar.FaceMap;
import com.intellij.openapi.graph.layout.planar.SimplePlanarInformation;

public class SimplePlanarInformationImpl extends GraphBase implements SimplePlanarInformation {
    /**
     * Set once in the constructor; PlanarInformationImpl keeps its own typed reference to the same
     * object.
     */
    private final DynamicValueField _delegee;

    public Graph getGraph() {
        return GraphBase.wrap(this._delegee.getGraph(), Graph.class);
    }

    /**
     * Only the edge is passed and the reverse is produced by the delegate. setReverse below pairs
     * two existing edges instead.
     */
    public Edge createReverse(Edge edge) {
        return GraphBase.wrap(this._delegee.createReverse(GraphBase.unwrap(edge, LayoutEdge.class)), Edge.class);
    }

    public void setReverse(Edge edge, Edge reverse) {
        this._delegee.setReverse(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(reverse, LayoutEdge.class));
    }

    public Edge getReverse(Edge edge) {
        return GraphBase.wrap(this._delegee.getReverse(GraphBase.unwrap(edge, LayoutEdge.class)), Edge.class);
    }

    /**
     * Forwards to the delegate's faceCursor and wraps the result as a FaceCursor.
     */
    public FaceCursor faces() {
        return GraphBase.wrap(this._delegee.faceCursor(), FaceCursor.class);
    }

    public void setOuterFace(Face face) {
        this._delegee.setOuterFace(GraphBase.unwrap(face, PlanarFace.class));
    }

    public Face getOuterFace() {
        return GraphBase.wrap(this._delegee.getOuterFace(), Face.class);
    }

    public int faceCount() {
        return this._delegee.faceCount();
    }

    public Face faceOf(Edge edge) {
        return GraphBase.wrap(this._delegee.faceOf(GraphBase.unwrap(edge, LayoutEdge.class)), Face.class);
    }

    public void setFaceOf(Edge edge, Face face) {
        this._delegee.setFaceOf(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(face, PlanarFace.class));
    }

    /**
     * calcOrdering and both calcFaces forms take no graph argument, so they work on data the
     * delegate already holds.
     */
    public void calcOrdering() {
        this._delegee.calcOrdering();
    }

    public void calcFaces() {
        this._delegee.calcFaces();
    }

    /**
     * The EdgeOrder is unwrapped to ItemList, the same conversion createFace uses.
     */
    public void calcFaces(EdgeOrder edgeOrder) {
        this._delegee.calcFaces(GraphBase.unwrap(edgeOrder, ItemList.class));
    }

    /**
     * The boolean array reaches the delegate as the same array object; only the edge and the edge
     * order are converted.
     */
    public Face createFace(Edge edge, EdgeOrder edgeOrder, boolean[] flags) {
        return GraphBase.wrap(this._delegee.createFace(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(edgeOrder, ItemList.class), flags), Face.class);
    }

    /**
     * Pairs with disposeFaceMap. The map is handed out wrapped as a FaceMap, and disposal unwraps
     * it back to a FaceMapStore for the delegate.
     */
    public FaceMap createFaceMap() {
        return GraphBase.wrap(this._delegee.createFaceMap(), FaceMap.class);
    }

    public void disposeFaceMap(FaceMap faceMap) {
        this._delegee.disposeFaceMap(GraphBase.unwrap(faceMap, FaceMapStore.class));
    }

    /**
     * cyclicNextEdge and cyclicPrevEdge forward to the delegate methods of the same names and wrap
     * the neighbouring edge as an Edge.
     */
    public Edge cyclicNextEdge(Edge edge) {
        return GraphBase.wrap(this._delegee.cyclicNextEdge(GraphBase.unwrap(edge, LayoutEdge.class)), Edge.class);
    }

    public Edge cyclicPrevEdge(Edge edge) {
        return GraphBase.wrap(this._delegee.cyclicPrevEdge(GraphBase.unwrap(edge, LayoutEdge.class)), Edge.class);
    }

    public boolean isPlanar() {
        return this._delegee.isPlanar();
    }

    public void dispose() {
        this._delegee.dispose();
    }

    public boolean isOuterFaceSetCorrectly() {
        return this._delegee.isOuterFaceSetCorrectly();
    }

    /**
     * Printing this object shows the delegate's text rather than any toString inherited from
     * GraphBase.
     */
    @Override
    public String toString() {
        return this._delegee.toString();
    }

    /**
     * markAsInsertedEdge and setIsInsertedEdge both write through to the delegate, the setter
     * passing its flag unchanged. isInsertedEdge reads the value back from the same delegate.
     */
    public void markAsInsertedEdge(Edge edge) {
        this._delegee.markAsInsertedEdge(GraphBase.unwrap(edge, LayoutEdge.class));
    }

    public void setIsInsertedEdge(Edge edge, boolean inserted) {
        this._delegee.setIsInsertedEdge(GraphBase.unwrap(edge, LayoutEdge.class), inserted);
    }

    public boolean isInsertedEdge(Edge edge) {
        return this._delegee.isInsertedEdge(GraphBase.unwrap(edge, LayoutEdge.class));
    }

    /**
     * showCircularEdgeOrder and showFaces return nothing; any output they produce comes from the
     * delegate.
     */
    public void showCircularEdgeOrder() {
        this._delegee.showCircularEdgeOrder();
    }

    public void showFaces() {
        this._delegee.showFaces();
    }

    public SimplePlanarInformationImpl(DynamicValueField delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    /**
     * Holds a PlanarSimpleEdgeInfo and declares no methods. PlanarInformationImpl.EdgeInfoImpl
     * extends it with a PlanarEdgeInfo.
     */
    public static class SimpleEdgeInfoImpl extends GraphBase implements SimplePlanarInformation.SimpleEdgeInfo {
        private final PlanarSimpleEdgeInfo _delegee;

        public SimpleEdgeInfoImpl(PlanarSimpleEdgeInfo delegee) {
            super(delegee);
            this._delegee = delegee;
        }
    }
}
