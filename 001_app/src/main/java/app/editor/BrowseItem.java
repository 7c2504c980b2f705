package app.editor;

import javax.swing.JMenuItem;

/** The "browse" entry of an image popup: picks a file for the value. */
class BrowseItem extends JMenuItem {
   /**
    * The popup is hidden before browsing starts, and that same popup is handed to onBrowse.
    */
   BrowseItem(final ImagePopupMenu menu, String label) {
      super(label);
      addActionListener(e -> {
         ImagePopupMenu.popupOf(menu).setVisible(false);
         menu.onBrowse(ImagePopupMenu.popupOf(menu));
      });
   }
}
