/*
 * Maps NodeInfo queries onto NodeInfoDelegate getters: getSource supplies the represented node,
 * getTarget the referencing node, getIndex the page number and getValue the id. Nodes and the id
 * are rewrapped through GraphBase, while the page number and type pass through as primitives.
 */
package com.intellij.openapi.graph.impl.layout.multipage;

import app.layout.graph.NodeInfoDelegate;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.multipage.NodeInfo;

public class NodeInfoImpl extends GraphBase implements NodeInfo {
  private final NodeInfoDelegate _delegee;

  public NodeInfoImpl(final NodeInfoDelegate delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Node getRepresentedNode() {
    return GraphBase.wrap(_delegee.getSource(), Node.class);
  }

  public int getPageNo() {
    return _delegee.getIndex();
  }

  public byte getType() {
    return _delegee.getType();
  }

  public Object getId() {
    return GraphBase.wrap(_delegee.getValue(), Object.class);
  }

  public Node getReferencingNode() {
    return GraphBase.wrap(_delegee.getTarget(), Node.class);
  }
}
