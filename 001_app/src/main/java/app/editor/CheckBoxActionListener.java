package app.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The user toggled a check box editor: it shows a value again (no longer undefined) and reports the new one. */
class CheckBoxActionListener implements ActionListener {
    private final CheckBoxField field;

    CheckBoxActionListener(final CheckBoxField field) {
        this.field = field;
    }

    /**
     * The box has just toggled, so the old value is taken as the opposite of the new one.
     */
    public void actionPerformed(final ActionEvent e) {
        final boolean selected = CheckBoxField.getCheckBox(this.field).isSelected();
        // The highlight is cleared before listeners hear of the change.
        this.field.setHighlighted(false);
        this.field.fireValueChanged(ObjectUtils.fromBoolean(!selected), ObjectUtils.fromBoolean(selected));
    }
}
