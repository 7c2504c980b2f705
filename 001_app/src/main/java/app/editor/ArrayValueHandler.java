/*
 * Keeps a combo box's item list in step with the item's list property once the box is ready.
 */
package app.editor;

import java.beans.PropertyChangeEvent;

final class ArrayValueHandler extends ItemPropertyHandler {
  public ArrayValueHandler(final ComboBoxField combobox) {
    super(ChoiceItem.ITEMS_KEY, combobox);
  }

  void handlePropertyChange(final ComboBoxField combobox, final PropertyChangeEvent propertychangeevent) {
    if (combobox.isReady()) {
      // The value is read before setItems, which may change the selection, and is set back
      // afterwards.
      final Object object = combobox.getModel().getValue();
      combobox.setItems((Object[])propertychangeevent.getNewValue());
      combobox.setValue(object);
    }
  }
}
