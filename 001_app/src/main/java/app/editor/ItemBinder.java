package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Keeps an enum field's items in step with its item's: when the item gets new items, the field takes them. */
final class ItemBinder implements PropertyChangeListener {
    private final EnumItem field;

    ItemBinder(final EnumItem field) {
        this.field = field;
        // Hears only the items property, from construction on; nothing here removes the listener.
        field.getItem().addPropertyChangeListener(ChoiceItem.ITEMS_KEY, this);
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        // A null or non-array new value leaves the field's items as they are.
        if (evt.getNewValue() instanceof Object[]) {
            this.field.setItems((Object[]) evt.getNewValue());
        }
    }
}
