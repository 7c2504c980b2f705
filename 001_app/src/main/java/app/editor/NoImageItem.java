package app.editor;

import javax.swing.JMenuItem;

/** The "no image" entry of an image popup: selects the item's empty value. */
class NoImageItem extends JMenuItem {
   NoImageItem(final ImagePopupMenu menu, String label, final Object emptyValue) {
      super(label);
      addActionListener(e -> {
         // Clears the failure flag before the empty value is reported.
         ImagePopupMenu.setLoadFailed(menu, false);
         menu.notifySelected(emptyValue);
      });
   }
}
