package app.editor;

import java.awt.Color;
import java.util.Map;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Base of the popup editors of a colour option: keeps the edited value, builds the colour menu over
 * a component and commits what is chosen in it; a menu closed without a choice cancels.
 */
abstract class PopupEditorBase implements PopupContributor {
  final PickerOptions options;
  final FieldContext context;
  private final PopupCallback callback;
  /** The item edited; set by initialize. */
  OptionItem field;
  FileChooserDefinition chooserDefinition;
  private Object value;

  PopupEditorBase(PickerOptions options, FieldContext context, Map properties, PopupCallback callback) {
    this.options = options;
    this.context = context;
    this.callback = callback;
    // Called from the constructor, before subclass fields are set; overrides must not rely on
    // them.
    initialize(options, properties);
  }

  /** Takes the item to edit and its current value. */
  void initialize(OptionItem item, Map properties) {
    field = item;
    value = item.getValue();
  }

  Object getValue() {
    return value;
  }

  void setValue(Color color) {
    value = color;
  }

  /** A colour menu over the component that reports back to this editor. */
  ColorOptionMenu createMenu(JComponent component) {
    ColorOptionMenu menu = new ColorOptionMenu(options, component, context);
    // The value must be a Color or null here, or the cast throws.
    menu.setSelectedColor((Color) value);
    menu.addListener(this);
    return menu;
  }

  /** The value chosen in the menu becomes the value and is reported. */
  public void commitMenuValue(JPopupMenu menu, Object chosen) {
    // The value is stored before the menu hides and the callback runs, so the callback already
    // sees it through getValue.
    value = chosen;
    if (menu != null) menu.setVisible(false);
    if (callback != null) callback.valueCommitted(chosen);
  }

  public abstract void onCancel();

  public void populatePopup(JPopupMenu popup, Object chosen) {
    // Commits the chosen value.
    commitMenuValue(popup, chosen);
  }

  public void hasPopupItems() {
    // Cancels the edit.
    onCancel();
  }
}
