package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Objects;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Static-only holder; not instantiable.
 * <p>
 * The helpers the option editors share: look-and-feel colours, fonts of editors that name one, text fields,
 * comparisons and conversions of values, and the text of colours.
 */
final class Utilities {
  /** Property of an item: the editor to use in tables. */
  static final String TABLE_EDITOR_KEY = "Utilities.tableEditor";
  /** Property of an item: the text shown for values that are not strings. */
  static final String MODEL_OPTION = "Utilities.displayText";
  /** Property of an item: the renderer of its table cells. */
  static final String RENDERER_KEY = "Utilities.renderer";

  static Class doubleClass;

  private Utilities() {
  }

  // --- colours of the look and feel

  static Color getColor(final String key) {
    return UIManager.getColor(key);
  }

  static Color get(final String key) {
    return getColor(key);
  }

  static Color getBackground() {
    return UIManager.getColor("Table.background");
  }

  static Color getHighlightColor() {
    return UIManager.getColor("Table.selectionBackground");
  }

  static Color getHighlightBackground() {
    return getHighlightColor();
  }

  static Color getSelectedBackground() {
    return getHighlightColor();
  }

  static Color transparent() {
    return new Color(0, 0, 0, 0);
  }

  // --- fonts and components

  /** The base font, in the family the value names when it is a font name. */
  static void applyFont(final JComponent component, final Object fontName, final Font base) {
    component.setFont(fontName instanceof String ? new Font((String) fontName, base.getStyle(), base.getSize()) : base);
  }

  /** An editor that names a font shows its text in that font; the others use the given one. */
  static void applyFont(final ItemEditor editor, final Component component, final Font base) {
    if (editor != null && editor.hasFontName() && editor.getValue() instanceof String) {
      component.setFont(new Font((String) editor.getValue(), base.getStyle(), base.getSize()));
    } else {
      component.setFont(base);
    }
  }

  static void configure(final ItemEditor editor, final Component component, final Font base) {
    applyFont(editor, component, base);
  }

  /** Combo boxes of the editors: typing selects the matching entry, the popup shows up to 12 rows. */
  static void configure(final JComboBox comboBox) {
    comboBox.setMaximumRowCount(12);
    comboBox.setKeySelectionManager(comboBox.getKeySelectionManager());
  }

  static JTextField createTextField() {
    final JTextField field = new JTextField();
    field.setBorder(null);
    return field;
  }

  static Class classFor(final String name) {
    try {
      return Class.forName(name);
    } catch (final ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /** Tells the listener, once the event queue gets to it, that the editing transaction ended. */
  static void runLater(final EditStopListener listener, final int editId) {
    SwingUtilities.invokeLater(() -> listener.onEditStopped(editId));
  }

  // --- values

  static boolean isDifferent(final Object a, final Object b) {
    return !Objects.equals(a, b);
  }

  static boolean sameItems(final Object[] a, final Object[] b) {
    return Arrays.equals(a, b);
  }

  static boolean toBoolean(final Object value) {
    return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString());
  }

  static Color toColor(final Object value) {
    return value instanceof Color ? (Color) value : null;
  }

  static Color colorOf(final Object value) {
    return toColor(value);
  }

  /** The resource key of a colour option: its name. */
  static String optionKey(final PickerOptions options) {
    return options.getKey();
  }

  /** The title of a colour chooser for the option, from the resources when they have one. */
  static String keyFor(final PickerOptions item, final MessageSource context) {
    return context == null ? item.getKey() : context.getLabel(item.getKey());
  }

  /** The title of an item's tab, from the resources when they have one. */
  static String getTabTitle(final ItemConstants item, final MessageSource context) {
    final String name = item.getText();
    return context == null || name == null ? name : context.getLabel(name);
  }

  // --- the text of a colour

  /** "#rrggbb", with the alpha value when the colour is not opaque. */
  static String toText(final Color c, final boolean withAlpha) {
    if (c == null) {
      return "";
    }
    final String rgb = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
    return withAlpha && c.getAlpha() != 255 ? rgb + String.format("%02x", c.getAlpha()) : rgb;
  }

  /** The colour's text when text is shown; a colour from the palette may be shown by its swatch alone. */
  static String formatColor(final Color c, final boolean showText, final boolean inPalette) {
    return showText && (c != null || !inPalette) ? toText(c, true) : "";
  }

  /** The colour's text in the display mode (0: none, 1: "#rrggbb", 2: "r, g, b"); with a label mode, "Colour: " before it. */
  static String format(final Color c, final int displayMode, final int labelMode) {
    if (c == null || displayMode == 0) {
      return "";
    }
    final String text = displayMode == 2 ? c.getRed() + ", " + c.getGreen() + ", " + c.getBlue() : toText(c, false);
    return labelMode != 0 ? "Colour: " + text : text;
  }
}
