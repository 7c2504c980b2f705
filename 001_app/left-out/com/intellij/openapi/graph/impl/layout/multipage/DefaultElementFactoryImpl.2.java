/*
 * Bridges DefaultElementFactory calls onto a delegate of type p. Each method unwraps its public
 * arguments into the delegate's types, calls one delegate factory method and wraps the created
 * element back as a Node or Edge. The layout context, nodes and list are unwrapped with a specific
 * target class, while the Object ids are unwrapped with Object.class. Nothing is stored beyond the
 * delegate reference.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import C.B.G.m;
import C.B.G.p;
import C.Z.T;
import C.Z.U;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.DefaultElementFactory;
import com.intellij.openapi.graph.layout.multipage.LayoutContext;

public class DefaultElementFactoryImpl extends GraphBase implements DefaultElementFactory {
  private final p _delegee;

  public DefaultElementFactoryImpl(final p delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * Several delegate factory methods share the name C and differ only in their parameter lists;
   * the casts pick the five-argument form that ends in a boolean.
   */
  public Edge createConnectorEdge(LayoutContext _layoutContext, Node _node, Node _node1, Object _o, boolean _b) {
    return (Edge) GraphBase.wrap(_delegee.C((m) GraphBase.unwrap(_layoutContext, m.class), (T) GraphBase.unwrap(_node, T.class), (T) GraphBase.unwrap(_node1, T.class), (Object) GraphBase.unwrap(_o, Object.class), _b), Edge.class);
  }

  public Node createConnectorNode(LayoutContext _layoutContext, YList _yList, Object _o) {
    return (Node) GraphBase.wrap(_delegee.C((m) GraphBase.unwrap(_layoutContext, m.class), (U) GraphBase.unwrap(_yList, U.class), (Object) GraphBase.unwrap(_o, Object.class)), Node.class);
  }

  public Node createProxyReferenceNode(LayoutContext _layoutContext, Object _o) {
    return (Node) GraphBase.wrap(_delegee.C((m) GraphBase.unwrap(_layoutContext, m.class), (Object) GraphBase.unwrap(_o, Object.class)), Node.class);
  }

  public Node createProxyNode(LayoutContext _layoutContext, Object _o) {
    // Proxy-node creation goes to delegate method Z rather than C, because the C overload taking
    // (m, Object) already serves createProxyReferenceNode.
    return (Node) GraphBase.wrap(_delegee.Z((m) GraphBase.unwrap(_layoutContext, m.class), (Object) GraphBase.unwrap(_o, Object.class)), Node.class);
  }

  public Edge createProxyReferenceEdge(LayoutContext _layoutContext, Node _node, Node _node1, Object _o) {
    return (Edge) GraphBase.wrap(_delegee.C((m) GraphBase.unwrap(_layoutContext, m.class), (T) GraphBase.unwrap(_node, T.class), (T) GraphBase.unwrap(_node1, T.class), (Object) GraphBase.unwrap(_o, Object.class)), Edge.class);
  }

  public Edge createProxyEdge(LayoutContext _layoutContext, Node _node, Node _node1, Object _o, Object _o1) {
    // Of the edge methods, only this one uses the C overload with two trailing Object arguments,
    // and they are passed in the order given; createProxyReferenceEdge uses the four-argument
    // form.
    return (Edge) GraphBase.wrap(_delegee.C((m) GraphBase.unwrap(_layoutContext, m.class), (T) GraphBase.unwrap(_node, T.class), (T) GraphBase.unwrap(_node1, T.class), (Object) GraphBase.unwrap(_o, Object.class), (Object) GraphBase.unwrap(_o1, Object.class)), Edge.class);
  }
}
