package app.editor;

import java.beans.PropertyChangeListener;

/**
 * A minimal model for property listener support.
 * 
 */

public interface GroupMember
{
	void addPropertyListener( PropertyChangeListener listener );
	void removePropertyListener( PropertyChangeListener listener );
	/**
	 * The keyed variants register or remove a listener for one property name only.
	 */
	void removePropertyListener( String key, PropertyChangeListener listener );
	void addPropertyListener( String key, PropertyChangeListener listener );
} // end interface GroupMember
