/*
 * Adapts a GraphFactory to the multipage ElementFactory interface using the same pattern as
 * DefaultElementFactoryImpl. Each method unwraps the context to LayoutContext2, nodes to
 * LayoutNode, lists to LayoutNodeList and other objects as Object. It then calls one delegate
 * method and wraps the result as Node or Edge. Each public method pairs with the same delegate
 * method as in DefaultElementFactoryImpl, method by method.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.GraphFactory;
import app.layout.graph.LayoutContext2;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.ElementFactory;
import com.intellij.openapi.graph.layout.multipage.LayoutContext;

public class ElementFactoryImpl extends GraphBase implements ElementFactory
{
  private final GraphFactory _delegee;

  public ElementFactoryImpl(final GraphFactory delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Node createConnectorNode(final LayoutContext context, final YList nodes, final Object descriptor)
  {
    return GraphBase.wrap(_delegee.createNode(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(nodes, app.reflect.LayoutNodeList.class), GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public Node createProxyReferenceNode(final LayoutContext context, final Object proxied)
  {
    // Although the parameter is named proxied here, it goes to createNodeFor, just like the
    // descriptor in DefaultElementFactoryImpl.createProxyReferenceNode.
    return GraphBase.wrap(_delegee.createNodeFor(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(proxied, Object.class)), Node.class);
  }

  public Node createProxyNode(final LayoutContext context, final Object proxied)
  {
    // createProxyNode uses createNodeForOther instead, so the two node-creation paths differ only
    // in which delegate method runs.
    return GraphBase.wrap(_delegee.createNodeForOther(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(proxied, Object.class)), Node.class);
  }

  public Edge createConnectorEdge(final LayoutContext context, final Node source, final Node target, final Object descriptor, final boolean pageLink)
  {
    // pageLink fills the same boolean slot of createEdge that DefaultElementFactoryImpl fills with
    // sourceIsConnection.
    return GraphBase.wrap(_delegee.createEdge(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(descriptor, Object.class), pageLink), Edge.class);
  }

  public Edge createProxyReferenceEdge(final LayoutContext context, final Node source, final Node target, final Object descriptor)
  {
    return GraphBase.wrap(_delegee.createEdgeWithData(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }

  public Edge createProxyEdge(final LayoutContext context, final Node source, final Node target, final Object proxied, final Object descriptor)
  {
    // The argument order matches the public signature: proxied is passed before descriptor to
    // createEdgeWithTwoData, and swapping them would attach each object to the other role.
    return GraphBase.wrap(_delegee.createEdgeWithTwoData(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(proxied, Object.class), GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }
}
