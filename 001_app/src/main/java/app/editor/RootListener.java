package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Refreshes the table model whenever its root changes. */
class RootListener implements PropertyChangeListener {
    private final OptionTableModel model;

    RootListener(OptionTableModel model) {
        this.model = model;
    }

    public void propertyChange(PropertyChangeEvent e) {
        // Any change, whatever its property name, refreshes the whole table rather than single
        // rows.
        model.fireTableDataChanged();
    }
}
