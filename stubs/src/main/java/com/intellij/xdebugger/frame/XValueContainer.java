// Stand-in for the host platform's XValueContainer: something of the variables tree that has children.
package com.intellij.xdebugger.frame;

public abstract class XValueContainer {
  /** Adds the children to the node; one without children adds none. */
  public void computeChildren(XCompositeNode node) { node.addChildren(new XValueChildrenList(), true); }
}
