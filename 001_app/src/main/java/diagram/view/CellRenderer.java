package diagram.view;

import javax.swing.JComponent;

/**
 * Supplies the component that draws a node's value on the given view.
 */
public interface CellRenderer {
    /**
     *
     * @param view the surface the item will be drawed on.
     * @param node     the node to render.
     * @param value    the content to render in that node.
     * @param selected <code>true</code> if the node is selected.
     */
    JComponent getNodeCellRendererComponent(Canvas view, Diagram node, Object value,
                                                 boolean selected);
}
