package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A palette in a colour menu: a swatch button for each colour, perRow to a row; a click hands the
 * swatch (its colour under the client property "color") to the action. With label, each swatch's
 * tool tip names its colour.
 */
class ColorPaletteItem extends JPanel {
    private Action action;

    ColorPaletteItem(ColorPalette palette, int perRow, boolean label, boolean inPalette) {
        // Zero rows means as many rows as needed: 10 colours at 4 per row give 3 rows.
        super(new GridLayout(0, perRow, 2, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        for (Iterator it = palette.getColors().iterator(); it.hasNext(); ) {
            final Color c = (Color) it.next();
            final JButton swatch = new JButton();
            swatch.setBackground(c);
            swatch.setPreferredSize(new Dimension(14, 14));
            swatch.putClientProperty("color", c);
            // The tool tip reads as red, green, blue components, such as "255, 0, 0".
            if (label) swatch.setToolTipText(c.getRed() + ", " + c.getGreen() + ", " + c.getBlue());
            // The action is read at click time, so one set after construction still applies; with
            // none, clicks do nothing.
            swatch.addActionListener(e -> {
                // The swatch is the event source, so the action can read its "color" property.
                if (action != null) action.actionPerformed(new ActionEvent(swatch, ActionEvent.ACTION_PERFORMED, "color"));
            });
            add(swatch);
        }
    }

    void setAction(Action action) {
        this.action = action;
    }
}
