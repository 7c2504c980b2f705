/*
 * Renders a table cell using the ItemEditor set through setModel, which getItem and setItem reach
 * through CellEditorAware's defaults. Undefined values render blank on the selected-background
 * colour. Utilities.configure styles the component, and the model's select-on-focus flag enables
 * it. setValue shows the text from textFor, which prefers a String value, then a String
 * MODEL_OPTION on the item, then toString, and finally an empty string for null.
 */
package app.editor;

import java.awt.Component;

import javax.swing.JTable;

class ModelTableCellRenderer extends SafeTableCellRenderer implements CellEditorAware {

    private ItemEditor model;


    private ModelTableCellRenderer() {
    }

    public ItemEditor getModel() {
        return model;
    }

    public void setModel(ItemEditor editor) {
        model = editor;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // setModel must be called before rendering, because the model is dereferenced here.
        boolean undefined = model.getItem().isValueUndefined();
        // Undefined values render blank text.
        Component comp = super.getTableCellRendererComponent(table, (undefined ? "" : value), isSelected, hasFocus, row, column);
        Utilities.configure(model, comp, table.getFont());

        // Selected cells keep the colours set by the superclass.
        if (!isSelected)
            comp.setBackground(undefined ? Utilities.getSelectedBackground() : table.getBackground());

        comp.setEnabled(model.isSelectTextOnFocus());

        return comp;
    }

    protected void setValue(Object value) {
        String s = textFor(value);

        setText(s);
        // Text that is blank or only whitespace gets no tooltip.
        if (s.trim().length() > 0)
            setToolTipText(s);
        else
            setToolTipText(null);
    }

    String textFor(Object value) {
        if (value instanceof String)
            return (String) value;
        else {
            Object s = model.getItem().getProperty(Utilities.MODEL_OPTION);
            if ((s instanceof String))
                return (String) s;
            else
                return value != null ? value.toString() : "";
        }
    }
}
