package diagram.view;

/**
 * Runs after a context menu of a SelectionMouseHandler has closed: while it is still the handler's
 * pending action (no press or release has replaced or cleared it since), it clears itself and
 * hands control back to the handler's parent mode.
 */
class ReactivateTask implements Runnable {
    private final PopupCloseListener listener;

    ReactivateTask(PopupCloseListener listener) {
        this.listener = listener;
    }

    public void run() {
        SelectionMouseHandler handler = PopupCloseListener.ownerOf(listener);
        // It acts only while it is still the pending action; otherwise a later press or release
        // has replaced or cleared it.
        if (SelectionMouseHandler.getPendingAction(handler) == this) {
            SelectionMouseHandler.setPendingAction(handler, null);
            handler.reactivateParent();
        }
    }
}
