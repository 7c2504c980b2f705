// Stand-in for the host platform's ColoredTreeCellRenderer.
package com.intellij.ui;

/**
 * customizeCellRenderer has an empty body here; on the platform it is abstract, so each subclass
 * must supply it.
 */
public abstract class ColoredTreeCellRenderer extends SimpleColoredComponent implements javax.swing.tree.TreeCellRenderer {
  /** Fills the fragments of the tree node's value. */
  public void customizeCellRenderer(javax.swing.JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                    boolean hasFocus) { }

  @Override
  public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value, boolean selected, boolean expanded,
                                                         boolean leaf, int row, boolean hasFocus) {
    clear();
    customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
    return this;
  }
}
