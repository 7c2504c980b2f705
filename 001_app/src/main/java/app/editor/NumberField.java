package app.editor;

import app.graph.ConverterFactory;
import app.graph.ValueConverter;

import java.text.MessageFormat;
import java.util.Map;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * The editor of a numeric option: a slider and a text field kept in step by its slider bindings, with label
 * texts that the option can override. Guards stop the two controls from updating each other in a loop.
 */
class NumberField {
  static Class integerClass;
  static Class doubleClass;
  private static final float LABEL_FONT_SIZE = 10f;

  /** The option edited and the numeric properties (range, ticks) it was set up with. */
  final OptionItem option;
  final ItemProperties owner;
  private final JSlider slider = new JSlider();
  private final JTextField textField = new JTextField(6);
  private final ChangeHub hub = new ChangeHub(0, 100, 0);
  private final Guard valueGuard = new Guard();
  private final Guard textGuard = new Guard();
  private Number value;
  private boolean dirty;
  private Map labelOverrides;

  /** A flag that one control sets while it updates the other. */
  static final class Guard {
    boolean updating;
    boolean suppressed;

    void setUpdating(boolean b) {
      updating = b;
    }

    void setSuppressed(boolean b) {
      suppressed = b;
    }
  }

  NumberField(OptionItem option, ItemProperties owner) {
    this.option = option;
    this.owner = owner;
  }

  void setValue(Number value) {
    this.value = value;
    // The option is set only when its value differs. This keeps an echoed change from coming back
    // to the field; with a null option only the local value changes.
    if (option != null && !ObjectUtils.areEqual(option.getValue(), value)) {
      option.setValue(value);
    }
  }

  Number getValue() {
    return value;
  }

  /**
   * Only the flag is stored; nothing here reads or clears it.
   */
  void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  static JSlider getSlider(NumberField f) {
    return f.slider;
  }

  static JTextField getTextField(NumberField f) {
    return f.textField;
  }

  static ChangeHub getHub(NumberField f) {
    return f.hub;
  }

  /**
   * Set while the value updates the controls, so their change events do not write back.
   */
  static Guard getValueGuard(NumberField f) {
    return f.valueGuard;
  }

  /**
   * Set while the text field updates the value, so it is not rewritten mid-edit.
   */
  static Guard getTextGuard(NumberField f) {
    return f.textGuard;
  }

  /** The label texts that replace the slider's own (keyed by the MIN/MAX label keys), or null. */
  static Map getLabelOverrides(NumberField f) {
    return f.labelOverrides;
  }

  /**
   * The font size of the slider's labels, 10 points.
   */
  static float getLabelFontSize() {
    return LABEL_FONT_SIZE;
  }

  /** The converter for the option's numbers (the default one; the properties set no own format). */
  static ValueConverter createConverter(ItemProperties properties) {
    return ConverterFactory.createDefault();
  }

  /** A label text with the current value put in for {0}. */
  static String formatText(NumberField f, String text) {
    // Example: with a value of 5, "Max {0}" becomes "Max 5". A null value shows as "null".
    return MessageFormat.format(text, new Object[] {f.value});
  }

  /** A label text looked up in the shared resources; a key without a translation stays as it is. */
  static String localize(NumberField f, String key) {
    return ActionConfirmer.getInstance().getString(key);
  }

  /**
   * ClassNotFoundException becomes NoClassDefFoundError, so callers need no try block. The error
   * keeps only the message.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class classForName(String name) {
    return loadClass(name);
  }
}
