package app.editor;

/**
 * This interface defines a boolean state that can be
 * queried and set.
 * 
 */

public interface BooleanState
{
	boolean isChecked();
	/**
	 * No change notification is part of this contract.
	 */
	void setChecked( boolean newChecked );
} // end interface BooleanState
