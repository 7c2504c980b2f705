/*
 * Adapts MultipleEdgesTool to a MultipleEdges delegate. Graph, PlanarInformation and EdgeList
 * arguments are unwrapped to Graph2, GraphPath and XNodeList before each call. This wrapper holds
 * nothing between hiding and reinsertion beyond the delegate itself.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.GraphPath;
import app.layout.planar.MultipleEdges;
import app.reflect.Graph2;
import app.reflect.XNodeList;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.MultipleEdgesTool;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;

public class MultipleEdgesToolImpl extends GraphBase implements MultipleEdgesTool {
    private final MultipleEdges _delegee;

    /**
     * Forwards to the delegate's hideMultipleEdges; this class performs no separate finding step
     * before that call.
     */
    public void findAndHideMultipleEdges(Graph graph) {
        this._delegee.hideMultipleEdges(GraphBase.unwrap(graph, Graph2.class));
    }

    public void reinsertMultipleEdges(PlanarInformation planarInformation, EdgeList edgeList) {
        this._delegee.reinsertMultipleEdges(GraphBase.unwrap(planarInformation, GraphPath.class), GraphBase.unwrap(edgeList, XNodeList.class));
    }

    public void dispose() {
        this._delegee.dispose();
    }

    public MultipleEdgesToolImpl(MultipleEdges delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
