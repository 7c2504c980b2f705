/*
 * Follows a ColorOptionMenu's popup. Showing it sets the menu's state to 0. An explicit cancel
 * always cancels the menu, and hiding it cancels only when the state is 1.
 */
package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuCloseListener implements PopupMenuListener {

  private final ColorOptionMenu owner;

  PopupMenuCloseListener(ColorOptionMenu owner) {
    this.owner = owner;
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
    owner.cancel();
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    if (ColorOptionMenu.stateOf(owner) == 1) {
      owner.cancel();
    }
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    ColorOptionMenu.setState(owner, 0);
  }

}
