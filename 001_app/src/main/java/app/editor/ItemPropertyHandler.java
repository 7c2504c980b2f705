package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Hears one property of a combo box field's item and lets a subclass update the combo box. */
abstract class ItemPropertyHandler implements PropertyChangeListener {
  private final ComboBoxField combobox;

  ItemPropertyHandler(String key, ComboBoxField combobox) {
    this.combobox = combobox;
    // Registers for this one key only, at construction; nothing here removes it.
    combobox.getItem().addPropertyChangeListener(key, this);
  }

  public void propertyChange(PropertyChangeEvent e) {
    // Runs for every change of the key, including one that sets it to null.
    handlePropertyChange(combobox, e);
  }

  abstract void handlePropertyChange(ComboBoxField combobox, PropertyChangeEvent e);
}
