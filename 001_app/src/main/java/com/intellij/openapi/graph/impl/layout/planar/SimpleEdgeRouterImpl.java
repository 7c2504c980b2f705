/*
 * Adapts SimpleEdgeRouter to a Finisher delegate. Before each call it converts EdgeMap to
 * EdgeSettingsMap, EdgeList to XNodeList, Edge to LayoutEdge, Node to LayoutNode and Graph to
 * Graph2. Weights passed to setEdgeWeight are handed straight to the delegate, with no reference
 * kept here.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.Finisher;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.SimpleEdgeRouter;

public class SimpleEdgeRouterImpl extends GraphBase implements SimpleEdgeRouter {
    private final Finisher _delegee;

    public void setEdgeWeight(EdgeMap edgeWeights) {
        this._delegee.setEdgeWeight(GraphBase.unwrap(edgeWeights, EdgeSettingsMap.class));
    }

    public void insertEdges(EdgeList edgeList) {
        this._delegee.insertEdges(GraphBase.unwrap(edgeList, XNodeList.class));
    }

    /**
     * Returns the delegate's int unchanged; this class attaches no meaning to it.
     */
    public int insertEdgesVirtual(EdgeList edgeList) {
        return this._delegee.insertEdgesVirtual(GraphBase.unwrap(edgeList, XNodeList.class));
    }

    public void insertEdge(Edge edge) {
        this._delegee.insertEdge(GraphBase.unwrap(edge, LayoutEdge.class));
    }

    /**
     * One form passes an int ahead of the list unchanged, and the form below passes only the list.
     */
    public void rerouteEdges(int value, EdgeList edgeList) {
        this._delegee.rerouteEdges(value, GraphBase.unwrap(edgeList, XNodeList.class));
    }

    public void rerouteEdges(EdgeList edgeList) {
        this._delegee.rerouteEdges(GraphBase.unwrap(edgeList, XNodeList.class));
    }

    /**
     * The graph and both nodes are unwrapped. The two int arrays reach the delegate as the same
     * array objects, while the Edge array is converted as a whole to LayoutEdge[].
     */
    public void dijkstra(Graph graph, Node node1, Node node2, boolean flag, int[] ints1, int[] ints2, Edge[] edges) {
        this._delegee.dijkstra(GraphBase.unwrap(graph, Graph2.class), GraphBase.unwrap(node1, LayoutNode.class), GraphBase.unwrap(node2, LayoutNode.class), flag, ints1, ints2, GraphBase.unwrap(edges, LayoutEdge[].class));
    }

    public SimpleEdgeRouterImpl(Finisher delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
