package app.editor;

import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * A <b>TableModel</b> that displays the items of a {@link TreeRoot}
 * in three columns. Group items that are expanded are followed by
 * their child items. Changes of the root are propagated via a
 * property listener.
 * 
 */

final class OptionTableModel extends AbstractTableModel
{
	/** The root container holding the items displayed in the model. */
	private TreeRoot root;
	private final PropertyChangeListener rootListener;
 
	/**
	 * Constructs a new instance of the table model.
	 *
	 * @param root the item collection holding displayed items
	 */
	public OptionTableModel( TreeRoot root )
	{
		this.rootListener = new RootListener( this );
		// Null roots are rejected here and in setRoot, so root is never null afterwards.
		if ( root == null )
		{
			throw new IllegalArgumentException( "Invalid root: " + root );
		}
		this.root = root;
		this.root.addPropertyListener( rootListener );
	}
	
	public void setRoot( TreeRoot root )
	{
		if ( root == null )
		{
			throw new IllegalArgumentException( "Invalid root: " + root );
		}
		// The listener moves to the new root, so the old root's changes no longer reach this
		// model.
		this.root.removePropertyListener( rootListener );
		this.root = root;
		this.root.addPropertyListener( rootListener );
		// trigger update of the view
		fireTableDataChanged();
	}
    
	// overrides method that is inherited from TableModel
	public int getColumnCount()
	{
		return 3;
	}

	// overrides method that is inherited from TableModel
	public int getRowCount()
	{
		// Each top item is one row; a read-only item counts as a group and adds its children only
		// while its value is true. Three items, the second an expanded group with two children,
		// give 5 rows.
		int validRowCount = 0;
		for ( Iterator it = root.itemIterator(); it.hasNext(); )
		{
			Bindable cellEditor = ( Bindable )it.next();
			validRowCount++;
			if ( cellEditor.isReadOnly() )
			{
				// get child item collection and access the group items
				BooleanEditor groupEditor = ( BooleanEditor )cellEditor;
				if ( groupEditor.getValue() )
				{
					validRowCount += groupEditor.getChildCount();
				}
			}
		}
		return validRowCount;
	}
  
	// overrides method that is inherited from TableModel
	public Object getValueAt( int row, int column )
	{
		// Walks rows in the same order getRowCount counts them; the column is ignored, so all
		// columns of a row return the same item. A row past the end returns null.
		int validRowCount = 0;
		for ( Iterator it = root.itemIterator(); it.hasNext(); )
		{
			Bindable cellEditor = ( Bindable )it.next();
			if ( validRowCount == row )
			{
				return cellEditor;
			}
			validRowCount++;
			
			if ( cellEditor.isReadOnly() )
			{
				// get child item collection and access the group items
				BooleanEditor groupEditor = ( BooleanEditor )cellEditor;
				if ( groupEditor.getValue() )
				{
					int groupIndex = 0;
					for ( Iterator groupIt = groupEditor.childIterator(); groupIt.hasNext(); )
					{
						ValueField item = ( ValueField )groupIt.next();
						// Children follow their group directly: with the group at row 1, its two
						// children are rows 2 and 3.
						if ( validRowCount + groupIndex == row )
						{
							return item;
						}
					  groupIndex++;
					}
					validRowCount += groupEditor.getChildCount();
				}
			}
		}
		return null;
	}

	// overrides method that is inherited from TableModel
	public void setValueAt( Object value, int row, int column )
	{
		Bindable rowItem = ( Bindable )getValueAt( row, column );

		switch ( column )
		{
			case 0 :
			{
				// update the group flag
				BooleanEditor groupItem = ( BooleanEditor )rowItem;
				// Column 0 values must be Booleans and the row must be a group item.
				boolean newValue = ( ( Boolean )value ).booleanValue();
				if ( groupItem.getValue() == newValue )
				{
					// no change - return
					return;
				}
				// new value is different - set new value of the flag
				groupItem.setValue( newValue );
				// Expanding or collapsing changes the row count, so the whole table is refreshed.
				fireTableDataChanged();
			}
				break;

			// Edits of column 1 are discarded.
			case 1 :
				break;

			case 2 :
			{
				ValueField cellEditor = ( ValueField )rowItem;
				// store the attribute value to the item model
				cellEditor.setValue( value );
			}
				break;
				
		}
	}
    
	// overrides method that is inherited from TableModel
	public boolean isCellEditable( int row, int column )
	{
		switch ( column )
		{
			case 0:
			{
				return false;
			}
			
			case 1:
			{
				return false;
			}
			
			case 2:
			{
				Bindable viewModel = ( Bindable )getValueAt( row, 0 );
				// Only column 2 of an enabled non-group row is editable; columns 0 and 1 never
				// are.
				return !viewModel.isReadOnly() && viewModel.isEnabled();
			}
			
			default:
		}
		return false;
	}

	// overrides method that is inherited from TableModel
	public Class getColumnClass( int column )
	{
		// Every column reports Bindable, matching getValueAt returning the row item for any
		// column.
		return Bindable.class;
	}
	
	boolean isGroupRow( int row )
	{
		return ( ( Bindable )getValueAt( row, 0 ) ).isReadOnly();
	}

	TreeRoot getRoot()
	{
		return root;
	}

	/** Whether the row is a group row, whose children follow it. */
	boolean hasChildren( int row )
	{
		return isGroupRow( row );
	}
} // end class OptionTableModel
