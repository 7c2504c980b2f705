package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JList;

/** Selects the value of the image clicked in an image popup's list. */
class ListClickHandler extends MouseAdapter {
   private final ImagePopupMenu menu;
   private final JList list;

   ListClickHandler(ImagePopupMenu menu, JList list) {
      this.menu = menu;
      this.list = list;
   }

   public void mouseReleased(MouseEvent e) {
      // locationToIndex gives the nearest cell, so a click below the last image picks it. It gives
      // -1 only for an empty list.
      int index = list.locationToIndex(e.getPoint());
      if (index < 0) return;
      // The failure flag is cleared and the popup hidden before listeners hear the choice.
      ImagePopupMenu.setLoadFailed(menu, false);
      ImagePopupMenu.popupOf(menu).setVisible(false);
      menu.notifySelected(ImagePopupMenu.itemsOf(menu)[index]);
   }
}
