package diagram.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * <p>
 * Undo action working on an {@link EditHistory}. It starts disabled.
 * </p>
 */
final class UndoAction extends AbstractAction {
    private final EditHistory history;

    /**
     * Constructs a new, disabled <code>UndoAction</code> for the given
     * history.
     * 
     * @param h the edit history to undo on
     */
    UndoAction(EditHistory h) {
        super("Undo");
        history = h;
        // Starts disabled; the enabled state is set later from the history.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        history.undo();
        // Called after every undo so the actions follow the changed history.
        EditHistory.updateActions(history);
    }
}
