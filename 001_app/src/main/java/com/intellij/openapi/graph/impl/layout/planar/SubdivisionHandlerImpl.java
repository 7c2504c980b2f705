/*
 * Adapts SubdivisionHandler to a BaseDocument delegate, the type PlanarInformationImpl unwraps
 * registered handlers to. Each method converts single edges to LayoutEdge, edge arrays to
 * LayoutEdge[] and face arrays to PlanarFace[] before forwarding.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.BaseDocument;
import app.layout.planar.PlanarFace;
import app.reflect.LayoutEdge;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.Face;
import com.intellij.openapi.graph.layout.planar.SubdivisionHandler;

public class SubdivisionHandlerImpl extends GraphBase implements SubdivisionHandler {
    private final BaseDocument _delegee;

    /**
     * The edge array is converted as a whole. subdivide and unsubdivide take the single edge and
     * the array in opposite order.
     */
    public void subdivide(Edge edge, Edge[] edges) {
        this._delegee.subdivide(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(edges, LayoutEdge[].class));
    }

    public void unsubdivide(Edge[] edges, Edge edge) {
        this._delegee.unsubdivide(GraphBase.unwrap(edges, LayoutEdge[].class), GraphBase.unwrap(edge, LayoutEdge.class));
    }

    /**
     * splitFace and unsplitFace share one argument shape, an edge and two face arrays, each
     * converted before the delegate call.
     */
    public void splitFace(Edge edge, Face[] faces1, Face[] faces2) {
        this._delegee.splitFace(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(faces1, PlanarFace[].class), GraphBase.unwrap(faces2, PlanarFace[].class));
    }

    public void unsplitFace(Edge edge, Face[] faces1, Face[] faces2) {
        this._delegee.unsplitFace(GraphBase.unwrap(edge, LayoutEdge.class), GraphBase.unwrap(faces1, PlanarFace[].class), GraphBase.unwrap(faces2, PlanarFace[].class));
    }

    public SubdivisionHandlerImpl(BaseDocument delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
