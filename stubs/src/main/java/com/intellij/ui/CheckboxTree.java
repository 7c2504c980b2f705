// Stand-in for the host platform's CheckboxTree: a check box tree with a renderer that shows a check box and text per node.
package com.intellij.ui;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;
import java.awt.BorderLayout;
import java.awt.Component;

public class CheckboxTree extends CheckboxTreeBase {
  public CheckboxTree(CheckboxTreeCellRenderer renderer, CheckedTreeNode root) {
    this(renderer, root, new CheckPolicy(true, true, false, true));
  }

  public CheckboxTree(CheckboxTreeCellRenderer renderer, CheckedTreeNode root, CheckPolicy policy) {
    super(renderer, root, policy);
  }

  /** Draws a node as its check box and text; subclasses fill the text in customizeRenderer. */
  public static class CheckboxTreeCellRenderer extends JPanel implements TreeCellRenderer {
    private final ColoredTreeCellRenderer textRenderer = new ColoredTreeCellRenderer() {
      @Override
      public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                    boolean hasFocus) {
        return this;
      }
    };
    private final JCheckBox checkbox = new JCheckBox();

    public CheckboxTreeCellRenderer() {
      super(new BorderLayout());
      add(checkbox, BorderLayout.WEST);
      add(textRenderer, BorderLayout.CENTER);
    }

    /** A renderer, opaque or not; the stand-in draws no partial state for parents. */
    public CheckboxTreeCellRenderer(boolean opaque, boolean usePartialStatusForParentNodes) {
      this();
      setOpaque(opaque);
    }

    public CheckboxTreeCellRenderer(boolean opaque) { this(opaque, true); }

    public ColoredTreeCellRenderer getTextRenderer() { return textRenderer; }

    public JCheckBox getCheckbox() { return checkbox; }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
      textRenderer.clear();
      if (value instanceof CheckedTreeNode node) {
        checkbox.setVisible(true);
        checkbox.setSelected(node.isChecked());
        checkbox.setEnabled(node.isEnabled());
      }
      else {
        checkbox.setVisible(false);
      }
      customizeRenderer(tree, value, selected, expanded, leaf, row, hasFocus);
      return this;
    }

    public void customizeRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    }
  }
}
