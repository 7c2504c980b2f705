package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** The user picked an entry of a combo box editor: the editor takes it as its value (unless muted). */
class ComboSelectionListener implements ItemListener {
    private final ComboBoxField field;
    private boolean active = true;

    ComboSelectionListener(final ComboBoxField field) {
        this.field = field;
    }

    void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * A new pick also fires DESELECTED for the old entry; only SELECTED counts. Muting lets the
     * selection change without setting a value.
     */
    public void itemStateChanged(final ItemEvent e) {
        if (this.active && e.getStateChange() == ItemEvent.SELECTED) {
            this.field.setValue(e.getItem());
        }
    }
}
