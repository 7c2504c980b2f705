package app.editor;

import java.awt.Color;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;


/**
 * The editor of a colour option: a button showing the colour. It opens the option's colour menu
 * when the option shows one (recent colours, palette or "more"), else the chooser dialog; the
 * colour chosen becomes the option's value.
 */
class ColorChooserItem implements FieldBase, PopupContributor {
  private final PickerOptions item;
  private final JButton button = new JButton();
  private final ColorSwatchIcon swatch;

  /**
   * With no value, the swatch starts at the default colour.
   */
  ColorChooserItem(PickerOptions item, MessageSource context) {
    this.item = item;
    this.swatch = new ColorSwatchIcon(getValue() != null ? (Color) getValue() : OptionItem.DEFAULT_COLOR);
    button.setIcon(swatch);
    // The menu is built only when it has at least one section to show; otherwise a click opens the
    // chooser dialog.
    if (item.showsRecent() || item.showsFullPalette() || item.showsMore()) {
      ColorOptionMenu menu = new ColorOptionMenu(item, button, context);
      menu.addListener(this);
      button.addActionListener(new ColorPopupListener(this, menu));
    } else {
      button.addActionListener(new ColorChooseAction(this, item, context));
    }
  }

  public JComponent getComponent() {
    return button;
  }

  Object getValue() {
    return item.getValue();
  }

  /** The colour becomes the option's value and the button's swatch. */
  void applyColor(Color c) {
    item.setValue(c);
    swatch.setColor(c != null ? c : OptionItem.DEFAULT_COLOR);
    button.repaint();
  }

  /**
   * The value must be a Color or null; any other type fails the cast.
   */
  public void populatePopup(JPopupMenu popup, Object value) {
    applyColor((Color) value);
  }

  /** The menu closed without a choice: the colour stays. */
  public void hasPopupItems() {
  }

  static JComponent getComponent(ColorChooserItem c) {
    return c.button;
  }

  /** The colour the chooser dialog starts at. */
  static Color getDefaultColor(ColorChooserItem c) {
    return (Color) c.getValue();
  }
}
