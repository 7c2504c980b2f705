package app.editor;

import javax.swing.JPopupMenu;

/** 
 * Simple interface for objects which can provide a JPopupMenu.
 */
interface PopupContributor {
  
  /** 
   * Adds menu items to the given <code>JPopupMenu</code>. 
   * @param popup the receiving menu.
   * @param value the value associated with this menu.
   */
  public void populatePopup(final JPopupMenu popup, final Object value);

  /** 
   * Indicates whether this contributor will populate popup menus with items.
   * @return <code>true</code>, if this contributor will initialize a menu; 
   * otherwise, <code>false</code>.
   */
  public void hasPopupItems();
}
