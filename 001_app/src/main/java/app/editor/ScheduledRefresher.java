package app.editor;

/**
 * A runnable that shows the popup of a PopupCellEditor when run.
 * 
 */

class ScheduledRefresher implements Runnable
{
	private final PopupCellEditor editor;

	ScheduledRefresher( PopupCellEditor editor )
	{
		this.editor = editor;
	}
  
  	public void run()
	{
		// Each run calls showPopup; this class keeps no state of its own.
		editor.showPopup();
	}
} // end class ScheduledRefresher
