// Stand-in for the host platform's XValueNodeImpl: a node of a debugger tree that shows a named value.
package com.intellij.xdebugger.impl.ui.tree.nodes;

import com.intellij.xdebugger.frame.XFullValueEvaluator;
import com.intellij.xdebugger.frame.XValueNode;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

public class XValueNodeImpl implements XValueNode {
  private final XValueNodeImpl parent;
  private final String name;
  private Icon icon;
  private String type;
  private String value;
  private boolean hasChildren;
  private XFullValueEvaluator fullValueEvaluator;

  public XValueNodeImpl(XValueNodeImpl parent, String name) {
    this.parent = parent;
    this.name = name;
  }

  public String getName() { return name; }

  /** The path from the tree's root to this node. */
  public TreePath getPath() { return parent == null ? new TreePath(this) : parent.getPath().pathByAddingChild(this); }

  @Override
  public void setPresentation(Icon icon, String type, String value, boolean hasChildren) {
    this.icon = icon;
    this.type = type;
    this.value = value;
    this.hasChildren = hasChildren;
  }

  @Override
  public void setFullValueEvaluator(XFullValueEvaluator fullValueEvaluator) { this.fullValueEvaluator = fullValueEvaluator; }

  public Icon getIcon() { return icon; }

  public String getType() { return type; }

  public String getRawValue() { return value; }

  public boolean hasChildren() { return hasChildren; }

  @Override
  public XFullValueEvaluator getFullValueEvaluator() { return fullValueEvaluator; }
}
