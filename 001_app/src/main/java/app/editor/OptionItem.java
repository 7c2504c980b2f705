package app.editor;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import app.graph.ConverterFactory;
import app.graph.Logger;

/** 
 * Representation of an interactive data item. An <code>OptionItem</code> 
 * instance represents a single data item like int, double, boolean, etc. 
 * Each <code>OptionItem</code> object may be associated with a <code>
 * JComponent</code> to change its value. <code>OptionItem</code>s can be
 * added to an <code>OptionGroup</code>.
 * @see OptionGroup
 */
public abstract class OptionItem implements PropertyOwner, GroupMember, ListenerSource {
  /** 
   * The default option color.
   */
  public static final Color DEFAULT_COLOR = Color.lightGray;
  
  /** 
   * Default value for 'undefined' value which reflects the value key.
   */
  public static final Object UNDEFINED_VALUE = "y.option.OptionItem.UNDEFINED";

  /** 
   * Key for property containing the context this item is bound to.
   */
  public static final String CONTEXT_KEY = "OptionItem.context";
  
  /** 
   * Key for property containing a <code>Collection</code> of all 
   * <code>OptionGroup</code> instances this item belongs to.
   */
  public static final String GROUPS_KEY = "OptionItem.groups";
  
  /** 
   * Key for property containing the item's long description. Its value
   * is represented as class <code>java.lang.String</code>.
   */
  public static final String LONG_DESCRIPTION_KEY = "OptionItem.longDescription";
  
  /** 
   * Key for property containing the enabled-state of the item.
   * Its value is represented by class <code>java.lang.Boolean</code>.
   */
  public static final String ENABLED_KEY = "enabled";
  
  /** 
   * Key for property containing the current value of the item.
   * Its value is represented by a subclass of class <code>Object</code>. 
   */
  public static final String VALUE_KEY = "value";
  
  /** 
   * Constant for property marker containing the undefined-state of the item.
   * Its value is represented by class <code>java.lang.Boolean</code>.
   */
  public static final String VALUE_UNDEFINED_KEY = "valueUndefined";
  
  /** 
   * Key for property containing the class type of the item.
   * Its value is represented by a subclass of class {@link java.lang.Class}. 
   */
  public static final String CLASS_TYPE_KEY = "classType";
  
  /** 
   * Key for property containing the tip text this item is supposed to display.
   * Its value is represented by class <code>java.lang.String</code>
   */
  public static final String TIP_TEXT_KEY = "tipText";

  /** 
   * Registry for creating editor instances for this item.
   */
  private static final ItemUiFactory editorFactory = new ItemUiFactory();

  /** 
   * Constructs an <code>OptionItem</code> instance.
   */
  protected OptionItem() {
    // With no type and an empty label, the text conversion methods become no-ops.
    this((Class)null);
  }

  /** 
   * Constructs an <code>OptionItem</code> instance of the specified type.
   */
  protected OptionItem(final Class type) {
    this(type, "");
  }

  /** 
   * Constructs an <code>OptionItem</code> instance with the given label.
   */
  protected OptionItem(final String label) {
    this(null, label);
  }

  /** 
   * Constructs an <code>OptionItem</code> instance with the given type 
   * and label.
   */
  protected OptionItem(final Class _type, final String _label) {
    // Every item starts enabled, with no editors, and with the autoAdopt property set to TRUE.
    this.type = _type;
    this.label = _label;
    this.enabled = true;
    this.editorSupport = null;
    this.properties = new PropertyStore(this);
    // This key is the same string as ItemEditor.AUTO_ADOPT.
    this.setProperty("ItemEditor.autoAdopt", Boolean.TRUE);
  }

  /** 
   * Sets the java.util.Class this item represents.
   * @param _type class type of this item
   * @see #getType()
   */
  protected void setType(final Class _type) {
    final Class oldType = this.type;
    // The type is assigned and an event is fired only when the type changes.
    if (!ObjectUtils.areEqual(oldType, _type)) {
      this.type = _type;
      this.firePropertyChange(CLASS_TYPE_KEY, oldType, _type);
    }
  }

  /** 
   * Returns the current type.
   * @return the current type.
   * @see #setType(Class)
   * @see #getLabel()
   */
  public Class getType() {
    return this.type;
  }

  /** 
   * Returns the label.
   * @return the label.
   * @see #getType()
   */
  public String getLabel() {
    return this.label; 
  }

  /** 
   * Set the tip text for this OptionItem. A tip text can be used to give an
   * explanation (more than only the label) to the user.
   * @param newTipText the tip text for this OptionItem.
   */
  public void setTipText(final String newTipText) {
    final String oldTipText = this.tipText;
    // Likewise the tip text is updated only when it changes.
    if (!ObjectUtils.areEqual(oldTipText, newTipText)) {
      this.tipText = newTipText;
      this.firePropertyChange(TIP_TEXT_KEY, oldTipText, this.tipText);
    }
  }

  /** 
   * Returns the tip text.
   * @return the tip text for this OptionItem.
   */
  public String getTipText() {
    return this.tipText;
  }

  /** 
   * Returns the enabled state.
   * @return true if this OptionItem is enabled; otherwise, false.
   * @see #setEnabled(boolean)
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /** 
   * Enables or disables this OptionItem.
   * @param _enabled <code>true</code> enabled; <code>false</code> disabled.
   * @see #isEnabled()
   */
  public void setEnabled(final boolean _enabled) {
    final boolean oldEnabled = this.enabled;
    // Nothing is fired when the state is unchanged.
    if (oldEnabled != _enabled) {
      this.enabled = _enabled;
      this.firePropertyChange(ENABLED_KEY, ObjectUtils.box(oldEnabled), ObjectUtils.box(_enabled));
      // A change in the enabled state enables or disables the editors' components.
      this.fireVisibleChanged(_enabled);
    }
  }

  /** 
   * Returns whether this item does optically interact with the user.
   * @return <code>true</code> if this item needs a representation on screen;
   * otherwise, <code>false</code>.
   * @see #isVisible()
   */
  public boolean isInteractive() {
    return true;
  }
  
  ///  Generate a text representation of the current value.
  public String toText() {
    // A null value is written as the marker "<null/>", which fromText reads back as null.
    if (this.getValue() == null) return "<null/>";
    // Without a type no converter can be picked, so null is returned.
    if (this.type == null) return null;
    try {
      return ConverterFactory.getConverter().format(this.getValue(), this.type);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  ///  Parse the provided text into the internal representation.
  public void fromText(final String text) {
    // The "<null/>" marker sets a null value; when flag is 0, parsing stops there.
    if ("<null/>".equals(text)) {
      this.setValue(null);
      if (flag == 0) {
        return;
      }
    }
    // With no type the text is ignored.
    if (this.type == null) return;
    try {
      this.setValue(ConverterFactory.getConverter().parse(text, this.type));
    } catch (IllegalArgumentException e) {
      Logger.error(e);
    }
  }
  
  /** 
   * Creates an editor component suitable for handling this item.
   * @return a newly created editor component.
   * @see #addEditor(ItemEditor)
   */
  public JComponent createEditor() {
    // The editor is picked by the shared factory from this item.
    return OptionItem.editorFactory.forItem(this).createEditor();
  }
  
  /** 
   * Creates an editor component suitable for handling this item.
   * This implementation ignores the given context and name.
   * @return a newly created editor component.
   * @see #addEditor(ItemEditor)
   */
  public JComponent createEditorFor(final MessageSource context, final String name) {
    return this.createEditor();
  }
  
  /** 
   * Returns whether this item is visible or not.
   * @return <code>true</code>, if this item is visible. 
   * True is the default value.
   */
  public boolean isVisible() {
    return true;
  }
  
  /** 
   * Resets the state of this item to it's default.
   */
  public abstract void resetValue();
  
  /** 
   * Returns whether this item is editable or not.
   * @return <code>true</code>, if this item is editable. the default 
   * implementation returns true.
   * @see #resetValue()
   * @see #setValueUndefined(boolean)
   */
  public boolean isEditable() {
    return true;
  }
  
  /** 
   * This method indicates, whether OptionItem's value is undefined
   * or not. If an item's value is undefined, a property marker (not part of
   * the associated value instance itself) is put in place.
   * @return <code>true</code>, if the current value is marked as undefined; 
   * otherwise, <code>false</code>.
   */
  public boolean isValueUndefined() {
    return this.valueUndefined;
  }
  
  /** 
   * This method allows to specify an marker, whether OptionItem's value
   * shall be used to handle undefined values. If an item's value is 
   * undefined, a property marker (not part of the associated value instance 
   * itself) is put in place.
   * @see #isValueUndefined()
   */ 
  public void setValueUndefined(final boolean newValueUndefined) {
    final boolean oldValueUndefined = this.valueUndefined;
    // Events go out only on a real change: a property event first, then an editor event carrying
    // the new undefined state.
    if (oldValueUndefined != newValueUndefined) {
      this.valueUndefined = newValueUndefined;
      this.firePropertyChange(VALUE_UNDEFINED_KEY, ObjectUtils.box(oldValueUndefined), ObjectUtils.box(newValueUndefined));
      this.fireEnabledChanged(newValueUndefined);
    }
  }
  
  /** 
   * Returns the property with the specified name of <code>OptionItem</code>.
   * @param property name of the property.
   * @return the current value of the specified property or null if not
   * set.
   */
  public Object getProperty(final String property) {
    return this.properties.getProperty(property);
  }
  
  /** 
   * Removes a property.
   * @param property name of the property to be removed.
   */
  public void removeProperty(final String property) {
    this.properties.removeProperty(property);
  }
  
  /** 
   * Sets the specified property to the given value.
   * @param property name of the property.
   * @param value the property's value.
   */
  public void setProperty(final String property, final Object value) {
    this.properties.setProperty(property, value);
  }
  
  /**
   * Returns the type name of the concrete <code>OptionItem</code>.
   */
  public abstract String getTypeName();
  
  /** 
   * Returns the current value.
   * @return the current value.
   */
  public abstract Object getValue();
  
  /** 
   * Sets the current value.
   * @param val current value.
   */
  public abstract void setValue(Object val);
  
  /**
   * Notifies this item that its value has been changed, so that all 
   * editors and listeners run an update.
   */
  protected void fireValueChanged(final Object value) {
    fireEvent(new ValueBinder(value));
  }
  
  /**
   * Notifies this item that its value has become undefined or defined again,
   * so that all editors can mark it.
   */
  protected void fireEnabledChanged(final boolean undefined) {
    fireEvent(new BooleanBinder(undefined));
  }

  /** 
   * Notifies this item that its enabled state has been changed, so that all 
   * editors enable or disable their components.
   */
  protected void fireVisibleChanged(final boolean enabled) {
    fireEvent(new EditableChangeEvent(enabled));
  }
  
  /** 
   * Connects an <code>ItemEditor</code> to this OptionItem.
   * @param new_editor an editor instance
   * @return the passed-in editor instance.
   * @see #removeEditor(ItemEditor)
   */
  public ItemEditor addEditor(final ItemEditor new_editor) {
    // Editor support is created lazily, on the first editor or listener.
    if (this.editorSupport == null) {
      this.editorSupport = new ListenerSupport(this, 1);
    }
    this.editorSupport.add(new_editor);
    return new_editor;
  }
  
  /** 
   * Disconnects an <code>ItemEditor</code> from this OptionItem.
   * @param new_editor an editor instance
   * @see #addEditor(ItemEditor)
   */
  public void removeEditor(final ItemEditor new_editor) {
    if (this.editorSupport == null) return;
    this.editorSupport.remove(new_editor);
  }
  
  /** 
   * Returns the list of registered editors. If no editors have been 
   * registered, an empty list is returned.
   * @return all currently registered editors.
   * @see #addEditor(ItemEditor)
   */
  public List getEditors() {
    // Returns a shared empty list when no editor was ever added.
    if (this.editorSupport == null) return Collections.EMPTY_LIST;
    return this.editorSupport.getEditors();
  }
  
  /** 
   * Adds an <code>EditorListener</code> to this OptionItem.
   * @param listener an EditorListener instance
   * @see #addEditor(ItemEditor)
   */
  public void addListener(final EditorListener listener) {
    if (this.editorSupport == null) {
      this.editorSupport = new ListenerSupport(this, 1);
    }
    this.editorSupport.addListener(listener);
  }
  
  /** 
   * Removes an <code>EditorListener</code> from this OptionItem.
   * @param listener an EditorListener instance
   * @see #removeEditor(ItemEditor)
   */
  public void removeListener(final EditorListener listener) {
    if (this.editorSupport == null) return;
    this.editorSupport.removeListener(listener);
  }
  
  void fireEvent(final ItemEvent e) {
    // Events are dropped while no editor or listener is registered.
    if (this.editorSupport != null) {
      this.editorSupport.fireEvent(e);
    }
  }

  /**
   * Adds a <code>PropertyChangeListener</code> to this object.
   * @param propchangelis the <code>PropertyChangeListener</code> to register.
   */
  public void addPropertyChangeListener(final PropertyChangeListener propchangelis) {
    this.properties.addPropertyChangeListener(propchangelis);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> from this object.
   * @param propchangelis the <code>PropertyChangeListener</code> to remove.
   */
  public void removePropertyChangeListener(final PropertyChangeListener propchangelis) {
    this.properties.removePropertyChangeListener(propchangelis);
  }

  /**
   * Removes a <code>PropertyChangeListener</code> for a specific property.
   * @param property the name of the property, the calling object is no longer
   * interested in.
   * @param propchangelis the <code>PropertyChangeListener</code> to be removed.
   */
  public void removePropertyChangeListener(final String property, final PropertyChangeListener propchangelis) {
    this.properties.removePropertyChangeListener(property, propchangelis);
  }

  /**
   * Adds a <code>PropertyChangeListener</code> registering for a specific property.
   * @param property the name of the property, the calling object is interested in.
   * @param propchangelis the <code>PropertyChangeListener</code> to register.
   */
  public void addPropertyChangeListener(final String property, final PropertyChangeListener propchangelis) {
    this.properties.addPropertyChangeListener(property, propchangelis);
  }

  /**
   * Notifies all registered <code>PropertyChangeListener</code>s about the change.
   * @param property the property that was changed.
   * @param oldvalue the old value of the property.
   * @param newvalue the new value of the property.
   */
  protected void firePropertyChange(final String property, final Object oldvalue, final Object newvalue) {
    this.properties.firePropertyChange(property, oldvalue, newvalue);
  }

  /**
   * Notifies all registered <code>PropertyChangeListener</code>s about the change.
   * @param ev the event to be fired.
   */
  protected void firePropertyChange(final PropertyChangeEvent ev) {
    this.properties.firePropertyChange(ev);
  }

  /**
   * Adds a <code>VetoableChangeListener</code> to this object.
   * @param vetochangelis the <code>VetoableChangeListener</code> to register.
   */
  public void addVetoableChangeListener(final VetoableChangeListener vetochangelis) {
    this.properties.addVetoableChangeListener(vetochangelis);
  }

  /**
   * Removes a <code>VetoableChangeListener</code> from this object.
   * @param vetochangelis the <code>VetoableChangeListener</code> to remove.
   */
  public void removeVetoableChangeListener(final VetoableChangeListener vetochangelis) {
    this.properties.removeVetoableChangeListener(vetochangelis);
  }

  /**
   * Removes a <code>VetoableChangeListener</code> for a specific property.
   * @param property the name of the property, the calling object is no longer
   * interested in.
   * @param vetochangelis the <code>VetoableChangeListener</code> to be removed.
   */
  public void removeVetoableChangeListener(final String property, final VetoableChangeListener vetochangelis) {
    this.properties.removeVetoableChangeListener(property, vetochangelis);
  }

  /**
   * Adds a <code>VetoableChangeListener</code> registering for a specific property.
   * @param property the name of the property, the calling object is interested in.
   * @param vetochangelis the <code>VetoableChangeListener</code> to register.
   */
  public void addVetoableChangeListener(final String property, final VetoableChangeListener vetochangelis) {
    this.properties.addVetoableChangeListener(property, vetochangelis);
  }

  /**
   * Notifies all registered <code>VetoableChangeListener</code>s about the change.
   * @param property the property that was changed.
   * @param oldvalue the old value of the property.
   * @param newvalue the new value of the property.
   */
  protected void fireVetoableChange(final String property, final Object oldvalue, final Object newvalue) throws PropertyVetoException {
    this.properties.fireVetoableChange(property, oldvalue, newvalue);
  }

  /**
   * Notifies all registered <code>VetoableChangeListener</code>s about the change.
   * @param ev the event to be fired.
   */
  protected void fireVetoableChange(final PropertyChangeEvent ev) throws PropertyVetoException {
    this.properties.fireVetoableChange(ev);
  }

  ///  The item's label.
  protected String label;
  
  /** 
   * Flag indicating whether this item is in undefined state.
   */
  boolean valueUndefined;

  ///  Enabled or not.
  boolean enabled;

  ///  Stores the connected editors.
  private ListenerSupport editorSupport;

  ///  Holds the properties of this object
  private final PropertyStore properties;

  ///  The tip text of this item.
  private String tipText;
  
  private Class type;
  
  /**
   * A shared static switch for all items; several methods end early only when it is 0.
   */
  public static int flag;

  /** Another name for {@link #setProperty}. */
  public OptionItem setAttribute(final String property, final Object value) {
    setProperty(property, value);
    return this;
  }

  /** The class of the values (another name for {@link #getType()}). */
  public Class getValueType() {
    return getType();
  }

  /** The value as text (another name for {@link #toText()}). */
  public String getDisplayText() {
    return toText();
  }

  /** Another name for {@link #setValueUndefined(boolean)}. */
  public void setNullSelected(final boolean undefined) {
    setValueUndefined(undefined);
  }

  // GroupMember under the names of the property change listener methods above

  public void addPropertyListener(final PropertyChangeListener listener) {
    addPropertyChangeListener(listener);
  }

  public void removePropertyListener(final PropertyChangeListener listener) {
    removePropertyChangeListener(listener);
  }

  public void addPropertyListener(final String key, final PropertyChangeListener listener) {
    addPropertyChangeListener(key, listener);
  }

  public void removePropertyListener(final String key, final PropertyChangeListener listener) {
    removePropertyChangeListener(key, listener);
  }

  /** The enabled state under the name PropertyEditorAdapter sets it by. */
  public void setSelectOnFocus(final boolean enabled) {
    setEnabled(enabled);
  }
}
