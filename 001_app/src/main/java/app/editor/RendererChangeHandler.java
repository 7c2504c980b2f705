/*
 * Applies a new list cell renderer from the item's renderer property to a ready combo box, through
 * its renderer wrapper.
 */
package app.editor;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

final class RendererChangeHandler extends ItemPropertyHandler {
  public RendererChangeHandler(final ComboBoxField combobox) {
    super(ChoiceItem.RENDERER_KEY, combobox);
  }

  void handlePropertyChange(final ComboBoxField combobox, final PropertyChangeEvent propertychangeevent) {
    if (combobox.isReady()) {
      // The current renderer must implement RendererSetter, or the cast throws; new values that
      // are not ListCellRenderers, null included, are ignored.
      final RendererSetter renderersetter = (RendererSetter)combobox.getRenderer();
      final Object newValue = propertychangeevent.getNewValue();
      if (newValue instanceof ListCellRenderer) {
        renderersetter.setRenderer((ListCellRenderer)newValue);
      }
    }
  }
}
