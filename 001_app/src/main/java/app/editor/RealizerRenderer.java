/*
 * Renders Diagram and BaseShape values as icons in both lists and tables. It borrows a label from
 * a standard Swing renderer, clears its text, and sets an icon and tooltip built by overridable
 * factory methods. Both render paths read the same width and height, and a change takes effect on
 * the next render. Any other value type is rejected with an IllegalArgumentException.
 */
package app.editor;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import diagram.view.BaseShape;
import diagram.view.Diagram;

public class RealizerRenderer implements ListCellRenderer, TableCellRenderer {

    private int width;

    private int height;

    private final DefaultListCellRenderer listRenderer;

    private final DefaultTableCellRenderer tableRenderer;

    /**
     * Uses a 50 by 50 icon by default.
     */
    public RealizerRenderer() {
        this(50, 50);
    }

    public RealizerRenderer(int width, int height) {
        listRenderer = new DefaultListCellRenderer();
        tableRenderer = new DefaultTableCellRenderer();
        this.height = height;
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        JLabel label = (JLabel) listRenderer.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
        // Clearing the text removes the value's string form that the default renderer put there,
        // while the selection colors it applied stay in place.
        label.setText(null);
        if (value instanceof Diagram) {
            label.setIcon(createNodeIcon((Diagram) value, width, height));
            label.setToolTipText(nodeTooltip((Diagram) value));
        } else if (value instanceof BaseShape) {
            label.setIcon(createEdgeIcon((BaseShape) value, width, height));
            label.setToolTipText(edgeTooltip((BaseShape) value));
        } else
            throw new IllegalArgumentException(
                    "Can only handle NodeRealizers and EdgeRealizers! "
                            + value.toString());
        return label;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel label = (JLabel) tableRenderer.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, column);
        label.setText(null);
        // Only the table path fixes the preferred size to the icon area; the list path leaves
        // sizing to the list.
        label.setPreferredSize(new Dimension(width, height));
        if (value instanceof Diagram) {
            label.setIcon(createNodeIcon((Diagram) value, width, height));
            label.setToolTipText(nodeTooltip((Diagram) value));
        } else if (value instanceof BaseShape) {
            label.setIcon(createEdgeIcon((BaseShape) value, width, height));
            label.setToolTipText(edgeTooltip((BaseShape) value));
        } else
            throw new IllegalArgumentException(
                    "Can only handle NodeRealizers and EdgeRealizers! "
                            + value.toString());
        return label;
    }

    /**
     * Called on every render, so each call builds a new icon. Subclasses can override it to draw a
     * different icon.
     */
    protected Icon createNodeIcon(Diagram realizer, int width, int height) {
        return new ScaledDrawingIcon(realizer, width, height);
    }

    protected Icon createEdgeIcon(BaseShape realizer, int width, int height) {
        return new DotIcon(realizer, width, height);
    }

    /**
     * Returning null leaves the label without a tooltip; subclasses can override this to supply
     * text.
     */
    protected String nodeTooltip(Diagram realizer) {
        return null;
    }

    protected String edgeTooltip(BaseShape realizer) {
        return null;
    }
}
