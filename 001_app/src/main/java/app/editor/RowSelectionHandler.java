package app.editor;

import java.awt.event.MouseEvent;
import javax.swing.event.MouseInputAdapter;

/**
 * Selects the row under the mouse while a button is dragged over the table; while it is active the
 * table ignores other selection changes.
 */
class RowSelectionHandler extends MouseInputAdapter {
    private final CollapsibleTable table;
    private boolean active;

    RowSelectionHandler(CollapsibleTable table) {
        this.table = table;
    }

    boolean isActive() {
        return active;
    }

    void setActive(boolean active) {
        this.active = active;
    }

    public void mouseDragged(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        // Outside all rows the selection stays as it is.
        if (row < 0) return;
        // Cleared around the call so the drag's own change gets through; set again so other
        // changes during the drag are ignored.
        active = false;
        table.changeSelection(row, 0, false, false);
        active = true;
    }

    public void mouseReleased(MouseEvent e) {
        // Releasing the button ends the ignoring.
        active = false;
    }
}
