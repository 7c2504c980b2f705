/*
 * Tree cell renderer that shows a configurable label, "Root" by default, in place of any Graph2
 * value. Every other value goes unchanged to a wrapped renderer, which is a
 * DefaultTreeCellRenderer unless another is given. The label may be any object, since the delegate
 * receives it as the cell value.
 */
package app.graph.grouping;

import app.reflect.Graph2;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

public class RootAwareTreeCellRenderer implements TreeCellRenderer {
    private TreeCellRenderer delegate;
    private Object rootLabel;

    public RootAwareTreeCellRenderer() {
        this(new DefaultTreeCellRenderer());
    }

    public RootAwareTreeCellRenderer(TreeCellRenderer delegate) {
        this.delegate = delegate;
        rootLabel = "Root";
    }

    public Object getRootLabel() {
        return rootLabel;
    }

    public void setRootLabel(Object label) {
        rootLabel = label;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
        if (value instanceof Graph2)
            value = rootLabel;
        return delegate.getTreeCellRendererComponent(tree, value, selected,
            expanded, leaf, row, hasFocus);
    }

  // members the graph API wrapper HierarchyTreeCellRendererImpl calls
  private Object rootValue;

  public Object getRootValue() { return rootValue; }
  public void setRootValue(Object rootValue) { this.rootValue = rootValue; }
}
