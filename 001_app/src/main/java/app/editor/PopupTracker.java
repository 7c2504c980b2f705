package app.editor;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** When the popup of a combo box editor that shows no value closes without a pick, the box shows no entry again. */
class PopupTracker implements PopupMenuListener {
    /**
     * Kept only to find the combo box again on each event.
     */
    private final ComboBoxField field;

    PopupTracker(final ComboBoxField field) {
        this.field = field;
        // The tracker registers itself on construction; nothing here removes it again.
        ComboBoxField.getComboBox(field).addPopupMenuListener(this);
    }

    public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        // Only while the field reports its null selection; otherwise the box keeps what it shows.
        if (this.field.isNullSelected()) {
            ComboBoxField.getComboBox(this.field).setSelectedItem(null);
        }
    }

    public void popupMenuCanceled(final PopupMenuEvent e) {
        // A cancel is handled like a close, so the box shows no entry however the popup goes away.
        popupMenuWillBecomeInvisible(e);
    }
}
