/*
 * Adapts a DefaultElementFactory2 to the multipage DefaultElementFactory interface. Each create
 * method unwraps its arguments before calling one delegate factory method: the LayoutContext
 * becomes LayoutContext2, nodes become LayoutNode, node lists become LayoutNodeList, and
 * descriptor or proxied objects are unwrapped as Object. The returned element is then wrapped as
 * Node or Edge. Boolean flags pass through untouched. The class holds no field other than the
 * delegate.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.DefaultElementFactory2;
import app.layout.graph.LayoutContext2;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.DefaultElementFactory;
import com.intellij.openapi.graph.layout.multipage.LayoutContext;

public class DefaultElementFactoryImpl extends GraphBase implements DefaultElementFactory
{
  private final DefaultElementFactory2 _delegee;

  public DefaultElementFactoryImpl(final DefaultElementFactory2 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public Edge createConnectorEdge(final LayoutContext context, final Node source, final Node target, final Object descriptor, final boolean sourceIsConnection)
  {
    // createConnectorEdge maps to the delegate's createEdge, and sourceIsConnection goes unchanged
    // into its last argument.
    return GraphBase.wrap(_delegee.createEdge(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(descriptor, Object.class), sourceIsConnection), Edge.class);
  }

  public Node createConnectorNode(final LayoutContext context, final YList nodes, final Object descriptor)
  {
    // createConnectorNode maps to createNode, and the node list is unwrapped as a whole to
    // LayoutNodeList.
    return GraphBase.wrap(_delegee.createNode(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(nodes, app.reflect.LayoutNodeList.class), GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public Node createProxyReferenceNode(final LayoutContext context, final Object descriptor)
  {
    // This maps to createNodeFor, while createProxyNode below maps to createNodeForOther. Swapping
    // the two would change which delegate method builds the node.
    return GraphBase.wrap(_delegee.createNodeFor(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(descriptor, Object.class)), Node.class);
  }

  public Node createProxyNode(final LayoutContext context, final Object proxied)
  {
    return GraphBase.wrap(_delegee.createNodeForOther(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(proxied, Object.class)), Node.class);
  }

  public Edge createProxyReferenceEdge(final LayoutContext context, final Node source, final Node target, final Object descriptor)
  {
    // The three edge methods differ only in the delegate call they make. createEdgeWithData takes
    // one descriptor, and createEdgeWithTwoData takes proxied and then descriptor, in that order.
    return GraphBase.wrap(_delegee.createEdgeWithData(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }

  public Edge createProxyEdge(final LayoutContext context, final Node source, final Node target, final Object proxied, final Object descriptor)
  {
    return GraphBase.wrap(_delegee.createEdgeWithTwoData(GraphBase.unwrap(context, LayoutContext2.class), GraphBase.unwrap(source, app.reflect.LayoutNode.class), GraphBase.unwrap(target, app.reflect.LayoutNode.class), GraphBase.unwrap(proxied, Object.class), GraphBase.unwrap(descriptor, Object.class)), Edge.class);
  }
}
