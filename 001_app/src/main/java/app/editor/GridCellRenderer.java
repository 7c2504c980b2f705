/*
 * Renders icon values scaled into a fixed box, in lists and in tables, and also acts as the Icon
 * that gets drawn. Each render call stores the value's icon and its scaled size in fields, then
 * sets this object as the delegate renderer's icon. paintIcon later draws the stored icon under a
 * scaling transform. List cells fit the box given to the constructor, while table cells always fit
 * 48 by 48. Because the state is shared, paintIcon draws whatever the latest render call stored.
 * Null table values and empty resources show a no-image label.
 */
package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class GridCellRenderer implements Icon, ListCellRenderer, TableCellRenderer {

    /**
     * Icon of the value rendered last. paintIcon draws it, so it holds only until the next render
     * call.
     */
    private Icon icon;
    /**
     * Scaled size, reported through getIconWidth and getIconHeight and set by the latest render
     * call.
     */
    private int iconWidth;
    private int iconHeight;
    /**
     * Ratio of the icon's longer side to the matching list-cell side. Only the list path sets it.
     */
    double scale;
    private DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
    private DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();
    private String noImageText;
    /**
     * Box the list path fits icons into. The constructor always overwrites these defaults.
     */
    int cellWidth = 48;
    int cellHeight = 48;


    public GridCellRenderer(MessageSource messages, int width, int height) {
        // Without a message source, the label comes from the ActionConfirmer singleton.
        if (messages == null)
            noImageText = ActionConfirmer.getInstance().getLabel("IMAGE_OPTION_ITEM.NO_IMAGE");
        else
            noImageText = messages.getLabel("IMAGE_OPTION_ITEM.NO_IMAGE");
        this.cellWidth  = width;
        this.cellHeight = height;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
        // The delegate applies selection colours and focus with empty text before the icon is
        // chosen.
        listRenderer.getListCellRendererComponent(list, "", index, isSelected, hasFocus);
        if (value == null) {
            listRenderer.setIcon(null);
            listRenderer.setText(" ");
            icon = null;
            return listRenderer;
        }

        icon = null;
        // Values of any other type leave icon null and render with no icon and empty text.
        if (value instanceof IconResource) {
            icon = ((IconResource) value).getIcon();
        }
        else if (value instanceof Icon) {
            icon = (Icon) value;
        }
        else if (value instanceof URL)
        {
            throw new IllegalArgumentException("value cannot be of type URL");
        }

        if (icon != null) {
            iconWidth = icon.getIconWidth();
            iconHeight = icon.getIconHeight();
            // The longer side fills the cell. A 96x48 icon in a 48x48 cell gives scale 2.0 and
            // size 48x24, and a 30x60 icon gives scale 1.25 and size 24x48. Smaller icons grow, so
            // 24x24 becomes 48x48.
            if (iconWidth > iconHeight) {
                scale = iconWidth/(double)cellWidth;
                iconWidth = cellWidth;
                iconHeight = (int) (iconHeight/scale);
            }
            else {
                scale = iconHeight/(double)cellHeight;
                iconWidth = (int) (iconWidth/scale);
                iconHeight = cellHeight;
            }
            // The delegate paints this object, so paintIcon runs with the fields just set.
            listRenderer.setIcon(this);
        }
        else {
            listRenderer.setIcon(null);
            listRenderer.setText("");
        }
        return listRenderer;
    }

    public void paintIcon(Component component, Graphics g, int x, int y) {
        if (icon != null) {
            Graphics2D g2d = (Graphics2D) g;
            AffineTransform gOld = g2d.getTransform();

            double h = icon.getIconHeight();
            double w = icon.getIconWidth();
            // Maps the real width onto the scaled width. For example, a real 96 with a scaled 48
            // gives 0.5.
            double multiplier = (iconWidth/w);
            // A component shorter than the scaled height shrinks the icon further by their ratio.
            // A height of 24 against 48 halves the multiplier again.
            if (component.getHeight() < iconHeight) {
                multiplier *= component.getHeight()/(double) iconHeight;
            }

            g2d.scale(multiplier, multiplier);

            if (component.getHeight() < iconHeight) {
                double s = iconHeight;
                // The vertical offset is added after scale, so it is itself scaled by the
                // multiplier.
                g2d.translate(0, s*0.5f*(1.0-multiplier));
            }

            icon.paintIcon(component, g2d, x, y);

            // Restores the caller's transform so later painting on the same Graphics is not
            // scaled.
            g2d.setTransform(gOld);
        }
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (value != null) {
            icon = null;
            // Tooltip text defaults to the value's string. For resources it becomes the URL, or
            // null when there is none.
            String text = value.toString();
            if (value instanceof IconResource) {
                IconResource resource = (IconResource) value;
                // Empty resources show the no-image label with no tooltip instead of an icon.
                if (resource.isEmpty2()) {
                    tableRenderer.setIcon(null);
                    JComponent component = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
                    component.setToolTipText(null);
                    return component;
                }
                icon = resource.getIcon();
                URL url = resource.getUrl();
                text = ((url == null) ? null : url.toString());
            }
            else if (value instanceof Icon) {
                icon = (Icon) value;
            }
            else if (value instanceof URL)
            {
                throw new IllegalArgumentException("value cannot be of type URL");
            }

            // The delegate gets empty text. The icon and tooltip are set on it afterwards.
            JComponent component = (JComponent) tableRenderer.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
            if (icon != null) {
                iconWidth = icon.getIconWidth();
                iconHeight = icon.getIconHeight();
                // Unlike the list path, this fits a fixed 48x48 box whatever cellWidth and
                // cellHeight are, and leaves scale untouched. A 100x50 icon becomes 48x24.
                if (iconWidth > iconHeight) {
                    double multiplier = iconWidth / 48.0;
                    iconWidth = 48;
                    iconHeight = (int) (iconHeight / multiplier);
                }
                else {
                    double multiplier = iconHeight / 48.0;
                    iconWidth = (int) (iconWidth / multiplier);
                    iconHeight = 48;
                }
                tableRenderer.setIcon(this);
                tableRenderer.setText("");
            }
            else {
                // Values that are not icons keep empty text and show their string only as the
                // tooltip.
                tableRenderer.setIcon(null);
            }
            component.setToolTipText(text);
            return component;
        }
        tableRenderer.setIcon(null);
        JComponent component = (JComponent) tableRenderer.getTableCellRendererComponent(table, noImageText, isSelected, hasFocus, row, column);
        component.setToolTipText(null);
        return component;
    }
}
