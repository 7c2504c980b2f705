package app.editor;

import java.awt.Color;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/** The "more colours" entry of a colour menu: chooses any colour in a dialog. */
class MoreColorsItem extends JMenuItem {
    MoreColorsItem(final ColorOptionMenu menu, final String label, final FieldContext context, final JComponent parent) {
        super(label);
        addActionListener(e -> {
            // The state is set to selected before the modal dialog opens.
            ColorOptionMenu.setState(menu, ColorOptionMenu.STATE_SELECTED);
            Color c = ColorChooser.choose(parent, label, ColorOptionMenu.selectedColorOf(menu), ColorOptionMenu.ownerOf(menu));
            // A null result means the dialog closed without a colour, and the menu is then
            // cancelled.
            if (c != null) menu.select(c);
            else menu.cancel();
        });
    }
}
