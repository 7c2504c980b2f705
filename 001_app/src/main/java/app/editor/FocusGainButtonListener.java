package app.editor;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

/**
 * A listener class that reacts to the acquisition of focus
 * and passes the focus on to the button.
 * 
 */
class FocusGainButtonListener implements FocusListener
{
	private final EditorTable editorTable;
	private final JButton editButton;

	FocusGainButtonListener( EditorTable editorTable, JButton editButton )
	{
		this.editorTable = editorTable;
		this.editButton = editButton;
	}
  
	public void focusGained( FocusEvent e )
	{
		// Focus gained by the listened component is forwarded to the button; the check avoids
		// requesting focus the button already holds.
		if ( !editButton.hasFocus() )
		{
			editButton.requestFocus();
		}
	}

	/**
	 * Invoked when a component loses the keyboard focus.
	 *
	 * @param e the focus event
	 */
	public void focusLost( FocusEvent e )
	{
	}
} // end class FocusGainButtonListener
