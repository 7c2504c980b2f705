/*
 * When fired, marks the owner item's current colour in the popup menu, then shows the menu just
 * below the owner's component, lined up with its left edge.
 */
package app.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColorPopupListener implements ActionListener {
  ColorPopupListener(final ColorChooserItem colorchooseritem, final ColorOptionMenu coloroptionmenu) {
    this.owner = colorchooseritem;
    this.popup = coloroptionmenu;
  }
  
  public void actionPerformed(final ActionEvent actionevent) {
    // The item's value must be a Color or null, or the cast throws.
    this.popup.setSelectedColor((Color)this.owner.getValue());
    this.popup.getPopupMenu().show(ColorChooserItem.getComponent(this.owner), 0, ColorChooserItem.getComponent(this.owner).getHeight());
  }

  private final ColorOptionMenu popup;
  private final ColorChooserItem owner;
}
