/*
 * Supplies a fixed three-column TableColumnModel holding toggle, names and values columns that are
 * created once. Lookup by index, by identifier and by x position all resolve to the same three
 * TableColumn objects, so their current widths drive both the total width and hit testing. Calls
 * that would change the model are ignored or throw, and listeners are not stored, so no
 * column-model events are fired.
 */
package app.editor;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class EmptyTableModel implements TableColumnModel {

    /**
     * Identifiers are compared with equals in getColumnIndex, so any string equal to "toggle"
     * matches, not just this instance.
     */
    static final Object toggleIdentifier = "toggle";

    static final Object namesIdentifier = "names";

    static final Object valuesIdentifier = "values";

    final TableColumn toggleColumn;

    final TableColumn namesColumn;

    final TableColumn valuesColumn;

    ListSelectionModel selectionModel;

    public EmptyTableModel() {
        // The model indices 0, 1 and 2 match the positions that getColumn and getColumnIndex use.
        toggleColumn = new TableColumn(0);
        toggleColumn.setIdentifier(toggleIdentifier);
        namesColumn = new TableColumn(1);
        namesColumn.setIdentifier(namesIdentifier);
        valuesColumn = new TableColumn(2);
        valuesColumn.setIdentifier(valuesIdentifier);
        selectionModel = new DefaultListSelectionModel();
    }

    public int getColumnCount() {
        return 3;
    }

    public int getColumnMargin() {
        return 1;
    }

    public void setColumnMargin(int i) {}

    public int getSelectedColumnCount() {
        return 0;
    }

    public int getTotalColumnWidth() {
        return toggleColumn.getWidth() + namesColumn.getWidth()
                + valuesColumn.getWidth();
    }

    public boolean getColumnSelectionAllowed() {
        return false;
    }

    public void setColumnSelectionAllowed(boolean flag) {}

    public int[] getSelectedColumns() {
        return new int[0];
    }

    /**
     * Walks the columns left to right and accumulates their widths. With widths 20, 100 and 80:
     * x=10 gives 0, x=50 gives 1 (20 ≤ 50 < 120), x=150 gives 2 (120 ≤ 150 < 200), and x=200 or a
     * negative x gives -1.
     */
    public int getColumnIndexAtX(int x) {
        if (x < 0)
            return -1;
        int widths = toggleColumn.getWidth();
        if (x < widths)
            return 0;
        int w = namesColumn.getWidth();
        if (x < widths + w)
            return 1;
        widths += w;
        w = valuesColumn.getWidth();
        if (x < widths + w)
            return 2;
        return -1;
    }

    public void moveColumn(int columnIndex, int newIndex) {}

    public int getColumnIndex(Object identifier) {
        if (toggleIdentifier.equals(identifier))
            return 0;
        if (namesIdentifier.equals(identifier))
            return 1;
        if (valuesIdentifier.equals(identifier))
            return 2;
        // An unknown or null identifier throws here instead of returning -1.
        throw new IllegalArgumentException(
                "Invalid column identifier: " + identifier);
    }

    public Enumeration getColumns() {
        return new ThreeFieldEnumeration(this);
    }

    public ListSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /**
     * The selection model created in the constructor stays in place, and any replacement passed in
     * is ignored.
     */
    public void setSelectionModel(ListSelectionModel newModel) {}

    public void addColumnModelListener(TableColumnModelListener x) {}

    public void removeColumnModelListener(TableColumnModelListener x) {}

    public TableColumn getColumn(int columnIndex) {
        switch (columnIndex) {
        case 0:
            return toggleColumn;
        case 1:
            return namesColumn;
        case 2:
            return valuesColumn;
        default:
            throw new IllegalArgumentException("Invalid column index: "
                    + columnIndex);
        }
    }

    public void addColumn(TableColumn aColumn) {
        throw new UnsupportedOperationException();
    }

    public void removeColumn(TableColumn column) {
        throw new UnsupportedOperationException();
    }
}
