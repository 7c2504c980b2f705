package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;

/** Selects the colour of the swatch that was clicked and closes the menu. */
class ColorAction extends AbstractAction {
    private final ColorOptionMenu menu;

    ColorAction(ColorOptionMenu menu) {
        this.menu = menu;
    }

    public void actionPerformed(ActionEvent e) {
        // Sources without a Color under the "color" client property are ignored.
        Object c = e.getSource() instanceof JComponent ? ((JComponent) e.getSource()).getClientProperty("color") : null;
        if (c instanceof Color) {
            // The state is selected before the popup is hidden.
            ColorOptionMenu.setState(menu, ColorOptionMenu.STATE_SELECTED);
            menu.getPopupMenu().setVisible(false);
            menu.select(c);
        }
    }
}
