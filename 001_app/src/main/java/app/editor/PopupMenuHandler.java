/*
 * Reacts to an image popup menu being shown, hidden or cancelled by setting or checking the
 * owner's load-failed flag, and reports dismissal through notifyDismissed.
 */
package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuHandler implements PopupMenuListener {
    private final ImagePopupMenu owner;

    PopupMenuHandler(ImagePopupMenu owner) {
        this.owner = owner;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        ImagePopupMenu.setLoadFailed(owner, true);
        owner.notifyDismissed();
    }

    /**
     * Showing the menu sets the flag, so hiding it reports dismissal unless the flag was cleared
     * while the menu was open.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        if (ImagePopupMenu.isLoadFailed(owner)) {
            owner.notifyDismissed();
        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        ImagePopupMenu.setLoadFailed(owner, true);
    }
}
