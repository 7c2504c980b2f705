/*
 * Toggles a boolean item when the user presses in column 0 of a CollapsibleTable. The column,
 * model and selection model are captured once, at construction. On a press, the item in the
 * clicked row is looked up, and if its isReadOnly returns true it is cast to BooleanEditor and its
 * value is flipped. The handler then fires a structure change and reselects the row.
 */
package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

final class ClickHandler extends MouseAdapter {

    final TableColumn column;
    final OptionTableModel model;
    final ListSelectionModel selection;
    private final CollapsibleTable table;


    public ClickHandler(CollapsibleTable table) {
        this.table = table;
        this.column = table.getColumnModel().getColumn(0);
        this.model = (OptionTableModel) table.getModel();
        this.selection = table.getSelectionModel();
    }

    public void mousePressed(MouseEvent e) {
        if (0 == table.columnAtPoint(e.getPoint())) {
            int row = table.rowAtPoint(e.getPoint());
            Bindable ie = (Bindable) model.getValueAt(row, 0);
            if (ie.isReadOnly()) {
                BooleanEditor editor = (BooleanEditor) ie;
                editor.setValue(!editor.getValue());
                model.fireTableStructureChanged();
                // A structure change makes JTable clear its selection, so the clicked row is
                // selected again afterwards.
                selection.setSelectionInterval(row, row);
            }
        }
    }
}
