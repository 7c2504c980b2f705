// Stand-in for the host platform's AbstractTreeStructure.
package com.intellij.ide.util.treeView;

public abstract class AbstractTreeStructure {

  /** The root of the tree. */
  public abstract Object getRootElement();

  /** The children of the element. */
  public abstract Object[] getChildElements(Object element);

  /** The parent of the element, or null for the root. */
  public Object getParentElement(Object element) {
    // The platform leaves this method abstract; this stub asks tree nodes for their parent and
    // gives null otherwise.
    return element instanceof AbstractTreeNode<?> node ? node.getParent() : null;
  }

  /** Applies pending PSI changes before the tree is read; the stand-in host has none. */
  public void commit() { }

  /** Whether the children of the element are built off the UI thread. */
  public boolean isToBuildChildrenInBackground(Object element) { return false; }
}
