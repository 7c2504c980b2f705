package diagram.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Cancels the mode's edit when its view gets another graph. */
final class EditingCancelListener implements PropertyChangeListener {
    private final OrthogonalEdgeEditMode mode;

    EditingCancelListener(final OrthogonalEdgeEditMode mode) {
        this.mode = mode;
    }

    public void propertyChange(final PropertyChangeEvent e) {
        // The check means a change with no edit in progress never calls cancelEditing.
        if (this.mode.isEditing()) {
            this.mode.cancelEditing();
        }
    }
}
