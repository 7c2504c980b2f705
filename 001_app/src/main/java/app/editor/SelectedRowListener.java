package app.editor;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A listener that sets the selected key of a {@link TreeRoot}
 * from the description of the item in the selected table row.
 * Group rows use their short description, other rows their
 * long description.
 * 
 */
class SelectedRowListener implements ListSelectionListener
{
	private final TreeRoot root;

	SelectedRowListener( TreeRoot root )
	{
		this.root = root;
	}
  
	public void valueChanged( ListSelectionEvent e )
	{
		// ignore the event while the selection is adjusting
		if ( !e.getValueIsAdjusting() )
		{
			int row = TreeRoot.getTable( root ).getSelectedRow();
			// No selection clears the selected key.
			if ( row < 0 )
			{
				TreeRoot.setSelectedKey( root, null );
				return;
			}
			
		  Bindable viewItem = ( Bindable )TreeRoot.getModel( root ).getValueAt( row, 0 );
			// Group rows, which are read-only, use the short description key; other rows use the
			// long one.
			Object short_description = viewItem.getPropertyValue(
				viewItem.isReadOnly()
					? ItemConstants.SHORT_DESCRIPTION_KEY
					: OptionItem.LONG_DESCRIPTION_KEY
			);
			// A missing or non-string description clears the selected key instead of keeping the
			// previous one.
			if ( short_description instanceof String )
			{
				TreeRoot.setSelectedKey( root, ( String )short_description );
			}
			else
			{
				TreeRoot.setSelectedKey( root, null );
			}
		}
	}
} // end class SelectedRowListener
