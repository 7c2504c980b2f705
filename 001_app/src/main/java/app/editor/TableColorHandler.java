package app.editor;

import java.awt.Color;
import javax.swing.JTable;

/**
 * Kept on a table under ColorResolver.PROPERTY_KEY while one of its colour cells is edited: a colour
 * chosen for the cell joins the recent colours of the colour menus.
 */
class TableColorHandler {
  private final PickerOptions options;
  private final JTable table;

  TableColorHandler(PickerOptions options, JTable table) {
    this.options = options;
    this.table = table;
  }

  void colorChosen(Color c) {
    // Recorded only when the picker options show recent colours.
    if (options.showsRecent()) ColorOptionMenu.recordRecent(c);
  }
}
