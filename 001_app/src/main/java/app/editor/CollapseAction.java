package app.editor;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/** Expands or collapses the group of the selected row of the option table it is invoked on. */
class CollapseAction extends AbstractAction {
    private final boolean expand;

    CollapseAction(boolean expand) {
        this.expand = expand;
    }

    /**
     * Does nothing off a CollapsibleTable, without a selection, or on a row with no children.
     */
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof CollapsibleTable)) return;
        CollapsibleTable table = (CollapsibleTable) e.getSource();
        int row = table.getSelectedRow();
        if (row < 0) return;
        OptionTableModel model = (OptionTableModel) table.getModel();
        if (!model.hasChildren(row)) return;
        // Column 0 of a group row holds its expanded state.
        BooleanEditor group = (BooleanEditor) model.getValueAt(row, 0);
        if (group.getValue() != expand) {
            group.setValue(expand);
            // A full data change clears the table's selection, so the row is selected again after
            // it.
            model.fireTableDataChanged();
            table.getSelectionModel().setSelectionInterval(row, row);
        }
    }
}
