package diagram.view;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A <code>PopupCloseListener</code> clears the pending action of a {@link SelectionMouseHandler} while
 * the popup menu is visible and schedules a {@link ReactivateTask} once it closes.
 */
class PopupCloseListener implements PopupMenuListener {
    private final SelectionMouseHandler handler;

    PopupCloseListener(SelectionMouseHandler selectionMouseHandler) {
        handler = selectionMouseHandler;
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        // The pending action is cleared while the menu is shown.
        SelectionMouseHandler.setPendingAction(handler, null);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        ((JPopupMenu) evt.getSource()).removePopupMenuListener(this);
        // The task is stored before it is queued so the handler can find it.
        SelectionMouseHandler.setPendingAction(handler, new ReactivateTask(this));
        // invokeLater runs the task after the current event, once the popup has finished closing.
        SwingUtilities.invokeLater(SelectionMouseHandler.getPendingAction(handler));
    }

    static SelectionMouseHandler ownerOf(PopupCloseListener listener) {
        return listener.handler;
    }
}
