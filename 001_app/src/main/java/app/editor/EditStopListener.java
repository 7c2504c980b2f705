package app.editor;

/**
 * An interface for receiving a notification that an editor schedules
 * for itself, such as the {@link ColorCellEditor} after it has created
 * its editor component. The notification carries the edit id of the
 * editing transaction that scheduled it.
 * 
 */

interface EditStopListener
{
	/** The method is called with the edit id of the scheduling editor.
	 *  
	 * @param editID the edit id of the editor
	 */
	void onEditStopped( int editID );
}
