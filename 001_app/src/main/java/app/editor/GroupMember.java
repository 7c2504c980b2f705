package app.editor;

import java.beans.PropertyChangeListener;

/**
 * A minimal model for property listener support.
 * 
 */

public interface GroupMember
{
	// Members answer under one of the two names of each method; the other passes it on.
	default void addPropertyListener( PropertyChangeListener listener ) { addPropertyChangeListener( listener ); }
	default void removePropertyListener( PropertyChangeListener listener ) { removePropertyChangeListener( listener ); }
	/**
	 * The keyed variants register or remove a listener for one property name only.
	 */
	default void removePropertyListener( String key, PropertyChangeListener listener ) { removePropertyChangeListener( key, listener ); }
	default void addPropertyListener( String key, PropertyChangeListener listener ) { addPropertyChangeListener( key, listener ); }

	default void addPropertyChangeListener( PropertyChangeListener listener ) { addPropertyListener( listener ); }
	default void removePropertyChangeListener( PropertyChangeListener listener ) { removePropertyListener( listener ); }
	default void removePropertyChangeListener( String key, PropertyChangeListener listener ) { removePropertyListener( key, listener ); }
	default void addPropertyChangeListener( String key, PropertyChangeListener listener ) { addPropertyListener( key, listener ); }
} // end interface GroupMember
