/*
 * Edits numeric table cells in a text field restricted by a DigitsOnlyDocument. Typed text is
 * parsed with a BoundedIntegerFormat whose bounds come from the current option item, so setModel
 * must run before stopCellEditing, which depends on the range it builds.
 */
package app.editor;

import java.awt.Component;
import java.math.BigInteger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class RangeCellEditor extends DefaultCellEditor implements CellEditorAware {

    private Number value;

    private ItemEditor config;

    private BoundedIntegerFormat range;

    public RangeCellEditor() {
        super(Utilities.createTextField());
        ((JTextField) getComponent()).setDocument(new DigitsOnlyDocument());
        value = null;
        config = null;
    }

    public ItemEditor getModel() {
        return config;
    }

    public void setModel(ItemEditor config) {
        this.config = config;
        OptionItem option = config.getItem();
        Object lo = option.getProperty(IntOptionItem.MIN_VALUE_KEY);
        Object hi = option.getProperty(IntOptionItem.MAX_VALUE_KEY);
        BigInteger lower;
        // A bound is used only when stored as an Integer; any other or missing value falls back to
        // minInt or maxInt. For example, MIN_VALUE_KEY = 5 with no maximum gives the range 5 to
        // maxInt.
        if (lo instanceof Integer)
            lower = new BigInteger(lo.toString());
        else
            lower = BoundedIntegerFormat.minInt;
        BigInteger upper;
        if (hi instanceof Integer)
            upper = new BigInteger(hi.toString());
        else
            upper = BoundedIntegerFormat.maxInt;
        this.range = new BoundedIntegerFormat(lower, upper);
    }

    public Object getCellEditorValue() {
        return value;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The cast requires the cell value to be a Number or null. It becomes the result unless
        // parsing replaces it later.
        this.value = (Number) value;
        return super.getTableCellEditorComponent(table, value, isSelected, row,
                column);
    }

    /**
     * Empty text or a NumberFormatException leaves the value captured at the start of editing, so
     * the cell keeps its old number.
     */
    public boolean stopCellEditing() {
        String s = (String) super.getCellEditorValue();
        try {
            if (s != null && s.length() != 0)
                value = range.parseValue(s);
        } catch (NumberFormatException e) {}
        return super.stopCellEditing();
    }
}
