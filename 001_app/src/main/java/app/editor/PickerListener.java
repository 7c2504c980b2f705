package app.editor;

import java.awt.Color;
import javax.swing.JComponent;

/**
 * Kept on a component under ColorChooser.CHOOSER_KEY: a colour chosen in the chooser dialog over
 * that component joins the recent colours of the colour menus.
 */
class PickerListener {
  private final PickerOptions options;
  private final JComponent owner;

  PickerListener(PickerOptions options, JComponent owner) {
    this.options = options;
    this.owner = owner;
  }

  void colorChosen(Color c) {
    // Colours are recorded only while the option shows recent colours.
    if (options.showsRecent()) ColorOptionMenu.recordRecent(c);
  }
}
