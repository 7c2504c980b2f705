/*
 * Makes the popup's image list follow the pointer: each mouse move selects the item that
 * locationToIndex finds under it.
 */
package app.editor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * select list items on hover
 */
class ListHoverSelector extends MouseMotionAdapter {
   private final ImagePopupMenu owner;
   private final JList list;

   ListHoverSelector(ImagePopupMenu owner, JList list) {
      this.owner = owner;
      this.list = list;
   }

   @Override
   public void mouseMoved(MouseEvent e) {
      int iIndex = list.locationToIndex(e.getPoint());
      list.setSelectedIndex(iIndex);
   }
}
