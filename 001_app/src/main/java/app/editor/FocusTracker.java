package app.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/** When an editable combo box editor gets the focus and its editor selects text on focus, its text is selected. */
class FocusTracker extends FocusAdapter {
    private final ComboBoxField field;

    FocusTracker(final ComboBoxField field) {
        this.field = field;
        // Listens to the editor component present at construction; a component swapped in later
        // gets no listener from here.
        ComboBoxField.getComboBox(field).getEditor().getEditorComponent().addFocusListener(this);
    }

    public void focusGained(final FocusEvent e) {
        final JComboBox box = ComboBoxField.getComboBox(this.field);
        // Every condition is checked at each focus gain, so later changes to editability or the
        // flag apply at once.
        if (this.field.isSelectTextOnFocus() && box.isEditable()
                && box.getEditor().getEditorComponent() instanceof JTextComponent) {
            ((JTextComponent) box.getEditor().getEditorComponent()).selectAll();
        }
    }
}
