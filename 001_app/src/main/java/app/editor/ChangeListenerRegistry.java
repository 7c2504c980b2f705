/*
 * Declares registration and removal of vetoable and plain property change listeners. Each comes in
 * two overloads: one takes a property name string together with the listener, and one takes the
 * listener alone.
 */
package app.editor;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

public interface ChangeListenerRegistry {

    public abstract void addVetoableChangeListener(String s,
            VetoableChangeListener vetoablechangelistener);

    public abstract void addVetoableChangeListener(
            VetoableChangeListener vetoablechangelistener);

    public abstract void removeVetoableChangeListener(String s,
            VetoableChangeListener vetoablechangelistener);

    public abstract void removeVetoableChangeListener(
            VetoableChangeListener vetoablechangelistener);

    /**
     * The name-qualified and unqualified overloads are separate methods, so a listener added
     * through one is removed through the matching overload.
     */
    public abstract void addPropertyChangeListener(String s,
            PropertyChangeListener propertychangelistener);

    public abstract void addPropertyChangeListener(
            PropertyChangeListener propertychangelistener);

    public abstract void removePropertyChangeListener(String s,
            PropertyChangeListener propertychangelistener);

    public abstract void removePropertyChangeListener(
            PropertyChangeListener propertychangelistener);
}
