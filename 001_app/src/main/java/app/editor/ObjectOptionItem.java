package app.editor;

import java.beans.PropertyVetoException;

/** 
 * An <code>OptionItem</code> implementation for a generic <code>Object</code>.
 */
public class ObjectOptionItem extends OptionItem implements ValueAccessor {
  /** 
   * Crates a new <code>ObjectOptionItem</code> instance.
   * @param name the item's label.
   * @param value the item's value.
   */
  public ObjectOptionItem(final String name, final Object value) {
    // The Object class is looked up once and cached in a static field.
    super(objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass, name);
    this.value = value;
    this.defaultValue = value;
  }

  /** 
   * Returns the item's type name.
   * @return the name of the type represented by this item.
   */
  public String getTypeName() {
    return "Object";
  }

  /** 
   * Returns the current value.
   * @return the current value.
   */
  public Object getValue() {
    return this.value;
  }

  /** 
   * Sets the current value.
   * @param val current value.
   */
  public void setValue(final Object val) {
    final Object oldValue = this.value;
    // The body runs only when the value changes.
    if (!ObjectUtils.areEqual(oldValue, val)) {
      try {
        this.fireVetoableChange(VALUE_KEY, oldValue, val);
      } catch (PropertyVetoException e) {
        // On a veto the value is kept, and editors are sent the old value again so they show it
        // once more.
        this.fireValueChanged(oldValue);
        return;
      }
      
      // The value is assigned only after the vetoable check passes, then property listeners and
      // editors are notified in that order.
      this.value = val;
      this.firePropertyChange(VALUE_KEY, oldValue, this.value);
      this.fireValueChanged(this.value);
    }
  }

  /** 
   * Resets the value to the default.
   * @see #getDefaultValue()
   */
  public void resetValue() {
    final Object oldValue = this.value;
    // As in setValue, the reset runs only when the value changes.
    if (!ObjectUtils.areEqual(oldValue, this.defaultValue)) {
      this.value = this.defaultValue;
      this.firePropertyChange(VALUE_KEY, oldValue, this.value);
      this.fireValueChanged(this.value);
    }
  }
  
  /** 
   * Gets the default value. This is usually passed in the constructor.
   * @return default value.
   */
  public Object getDefaultValue() {
    return this.defaultValue;
  }
  
  /** 
   * @param s name of class to load.
   * @return loaded class.
   */
  static Class loadClass(final String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      // A missing core class is reported as an Error rather than a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  Object value;
  Object defaultValue;
  static Class objectClass = null;

  /** The value the item was made with (edited while the value is undefined). */
  public Object getSource() {
    return this.defaultValue;
  }
}
