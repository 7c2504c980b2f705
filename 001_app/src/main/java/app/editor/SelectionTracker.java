package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComboBox;

/** A text typed into an editable combo box editor and confirmed becomes the editor's value. */
class SelectionTracker implements ActionListener {
    private final ComboBoxField field;

    SelectionTracker(final ComboBoxField field) {
        this.field = field;
        ComboBoxField.getComboBox(field).addActionListener(this);
    }

    public void actionPerformed(final ActionEvent e) {
        final JComboBox box = ComboBoxField.getComboBox(this.field);
        // comboBoxEdited is the command JComboBox sends when editor text is confirmed; picks from
        // the list are skipped.
        if ("comboBoxEdited".equals(e.getActionCommand()) && box.isEditable()) {
            this.field.setValue(box.getEditor().getItem());
        }
    }
}
