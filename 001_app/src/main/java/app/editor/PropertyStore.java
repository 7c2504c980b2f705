package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * The named properties of an option item or group, and its property-change and vetoable-change listeners. Setting a
 * property tells the listeners of that property.
 */
class PropertyStore {
  /**
   * Raw map keyed by property name; a null value is stored like any other.
   */
  private final Map values = new HashMap();
  private final PropertyChangeSupport changes;
  private final VetoableChangeSupport vetoes;

  /**
   * The owner becomes the source of every event these supports fire.
   */
  PropertyStore(Object owner) {
    this.changes = new PropertyChangeSupport(owner);
    this.vetoes = new VetoableChangeSupport(owner);
  }

  Object getProperty(String name) {
    return values.get(name);
  }

  void setProperty(String name, Object value) {
    // put answers the previous value, null when absent. PropertyChangeSupport fires nothing when
    // old and new are equal and non-null, so setting the same value again is silent.
    Object old = values.put(name, value);
    changes.firePropertyChange(name, old, value);
  }

  void removeProperty(String name) {
    // Removing an absent name fires with old and new both null, which PropertyChangeSupport still
    // delivers.
    Object old = values.remove(name);
    changes.firePropertyChange(name, old, null);
  }

  void addPropertyChangeListener(PropertyChangeListener l) {
    changes.addPropertyChangeListener(l);
  }

  void removePropertyChangeListener(PropertyChangeListener l) {
    changes.removePropertyChangeListener(l);
  }

  void addPropertyChangeListener(String name, PropertyChangeListener l) {
    changes.addPropertyChangeListener(name, l);
  }

  void removePropertyChangeListener(String name, PropertyChangeListener l) {
    changes.removePropertyChangeListener(name, l);
  }

  void firePropertyChange(String name, Object oldValue, Object newValue) {
    changes.firePropertyChange(name, oldValue, newValue);
  }

  void firePropertyChange(PropertyChangeEvent e) {
    changes.firePropertyChange(e);
  }

  void addVetoableChangeListener(VetoableChangeListener l) {
    vetoes.addVetoableChangeListener(l);
  }

  void removeVetoableChangeListener(VetoableChangeListener l) {
    vetoes.removeVetoableChangeListener(l);
  }

  void addVetoableChangeListener(String name, VetoableChangeListener l) {
    vetoes.addVetoableChangeListener(name, l);
  }

  void removeVetoableChangeListener(String name, VetoableChangeListener l) {
    vetoes.removeVetoableChangeListener(name, l);
  }

  /**
   * On a veto, listeners already told get the reverted change, and the PropertyVetoException
   * reaches the caller.
   */
  void fireVetoableChange(String name, Object oldValue, Object newValue) throws PropertyVetoException {
    vetoes.fireVetoableChange(name, oldValue, newValue);
  }

  void fireVetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
    vetoes.fireVetoableChange(e);
  }

  /** The store the value fields share for their properties. */
  static final PropertyStore SHARED = new PropertyStore(PropertyStore.class);

  // under the names PropertyListenerAdapter forwards by

  void propagateChange(PropertyChangeEvent e) {
    // The event is fired as given, keeping its source and property name.
    firePropertyChange(e);
  }

  /** A vetoable change (changed false) goes to the vetoable listeners, a done change to the others. */
  void propagateChange(PropertyChangeEvent e, boolean changed) throws PropertyVetoException {
    // Only the vetoable path can throw; a done change cannot be vetoed any more.
    if (changed) firePropertyChange(e);
    else fireVetoableChange(e);
  }
}
