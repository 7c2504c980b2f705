// Stand-in for the host platform's SimpleTreeStructure: the structure of a tree of simple nodes.
package com.intellij.ui.treeStructure;

import com.intellij.ide.util.treeView.NodeDescriptor;

public abstract class SimpleTreeStructure {
  public abstract Object getRootElement();

  public Object[] getChildElements(Object element) { return ((SimpleNode)element).getChildren(); }

  public Object getParentElement(Object element) {
    NodeDescriptor<?> parent = ((SimpleNode)element).getParentDescriptor();
    return parent == null ? null : parent.getElement();
  }
}
