package app.editor;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Moves the selection of the option table it is invoked on to the next (or previous) row, from the
 * last row round to the first; with edit, editing starts on rows that can be edited.
 */
class CycleAction extends AbstractAction {
    private final boolean up;
    private final boolean edit;

    CycleAction(boolean up, boolean edit) {
        this.up = up;
        this.edit = edit;
    }

    /**
     * Does nothing off a CollapsibleTable or on an empty table.
     */
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof CollapsibleTable)) return;
        CollapsibleTable table = (CollapsibleTable) e.getSource();
        int count = table.getRowCount();
        if (count == 0) return;
        // The running edit is stopped before the selection moves, so its value is not left behind.
        if (table.isEditing() && table.getCellEditor() != null) table.getCellEditor().stopCellEditing();
        int row = table.getSelectedRow();
        // Adding count - 1 steps back without going negative: with 5 rows, row 0 up gives 4 and
        // row 4 down gives 0. Without a selection the move goes to row 0.
        row = row < 0 ? 0 : (row + (up ? count - 1 : 1)) % count;
        table.changeSelection(row, 2, false, false);
        // Both selection and editing use column 2.
        if (edit && table.isCellEditable(row, 2)) table.editCellAt(row, 2);
    }
}
