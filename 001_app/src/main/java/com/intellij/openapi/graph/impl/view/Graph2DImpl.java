package com.intellij.openapi.graph.impl.view;

import app.reflect.LayoutNode;
import diagram.view.Graph2;

import app.reflect.ValueReader;
import diagram.view.SelectionListener;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DSelectionEvent;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * The graph behind a diagram view: nodes and edges with their realizers, over the core view graph.
 */
public class Graph2DImpl extends GraphBase implements Graph2D {
  private final Graph2 _delegee;

  public Graph2DImpl(Graph2 delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Node createNode() {
    // The first wrap of a new core node creates its wrapper. Later calls for that node find it in
    // the cache.
    return wrap(_delegee.createNode(), Node.class);
  }

  public Edge createEdge(Node source, Node target) {
    return wrap(_delegee.createEdge(unwrap(source, LayoutNode.class), unwrap(target, LayoutNode.class)), Edge.class);
  }

  public int nodeCount() {
    return _delegee.nodeCount();
  }

  public int edgeCount() {
    return _delegee.edgeCount();
  }

  public Node[] getNodeArray() {
    // Builds a new Node array element by element, so changing the array leaves the graph
    // unchanged.
    return wrap(_delegee.getNodeArray(), Node[].class);
  }

  public Edge[] getEdgeArray() {
    return wrap(_delegee.getEdgeArray(), Edge[].class);
  }

  public NodeRealizer getRealizer(Node node) {
    return wrap(_delegee.getRealizer(unwrap(node, LayoutNode.class)), NodeRealizer.class);
  }

  public String getLabelText(Node node) {
    return _delegee.getLabelText(unwrap(node, LayoutNode.class));
  }

  public void setLabelText(Node node, String text) {
    // Writes through the node's realizer, while getLabelText reads from the graph itself.
    _delegee.getRealizer(unwrap(node, LayoutNode.class)).setLabelText(text);
  }

  public double getCenterX(Node node) {
    return _delegee.getRealizer(unwrap(node, LayoutNode.class)).getCenterX();
  }

  public double getCenterY(Node node) {
    return _delegee.getRealizer(unwrap(node, LayoutNode.class)).getCenterY();
  }

  public void setCenter(Node node, double x, double y) {
    _delegee.getRealizer(unwrap(node, LayoutNode.class)).setCenter(x, y);
  }

  public void addGraph2DSelectionListener(Graph2DSelectionListener listener) {
    // Each call adds a fresh lambda, so the core cannot recognise a repeat. Adding one listener
    // twice makes it fire twice.
    _delegee.addSelectionListener((SelectionListener)event -> listener.onGraph2DSelectionEvent(wrap(event, Graph2DSelectionEvent.class)));
  }

  public void addDataProvider(Object key, DataProvider provider) {
    // A provider that is neither a wrapper nor a ValueReader fails here with a ClassCastException.
    _delegee.addDataProvider(unwrap(key, Object.class), unwrap(provider, ValueReader.class));
  }

  public DataProvider getDataProvider(Object key) {
    return wrap(_delegee.getDataProvider(unwrap(key, Object.class)), DataProvider.class);
  }

  public NodeMap createNodeMap() {
    return wrap(_delegee.createNodeMap(), NodeMap.class);
  }

  public EdgeMap createEdgeMap() {
    return wrap(_delegee.createEdgeMap(), EdgeMap.class);
  }
}
