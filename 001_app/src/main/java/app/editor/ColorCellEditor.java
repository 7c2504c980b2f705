package app.editor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.lang.ref.WeakReference;

import javax.swing.AbstractCellEditor;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * An editor that paints a colored icon on a background
 * made of the normal cell background. If edited by the user, the
 * color options are displayed and allow the user to select a
 * general or a predefined color.
 *
 */

class ColorCellEditor
	extends AbstractCellEditor
	implements TableCellEditor, EditStopListener, PopupContributor
{
	/** The options that configure the color selection dialog. */
	private PickerOptions options;

	/** The key passed to the color resolver. */
	private final String key;
	/**
	 * One renderer instance is reused as the editor component for every transaction.
	 */
	private DefaultTableCellRenderer renderer;

	/** The color icon laid out as part of the cell's background. */
	private ColorSwatchIcon colorHolder;

	/** A reference to the table to access the color choose context. */
	private WeakReference tableRef;

	/** The message source for translating UI texts */
	private MessageSource resources;

	/** The edited row in the current editing transaction */
	private int row;
	/** The edited column in the current editing transaction */
	private int column;

	/**
	 * A flag that is set to notify that a color menu
	 * has been popped up in the current editing transaction. Allowing the
	 * user to interact with the menu means the he needs to choose a value
	 * or cancel the editing transaction. While the flag is set,
	 * stopCellEditing does not stop editing.
	 */
	private boolean popupOpen = false;

	/**
	 * The edit id identifies the current editing transaction.
	 * It is incremented each time editing is canceled, so that
	 * a scheduled notification carrying an older id is ignored.
	 */
	private int cancelCount;

	/**
	 * Creates a new instance of this editor.
	 */
	public ColorCellEditor( PickerOptions options, MessageSource resources )
	{
		this.options = options;
		this.resources = resources;
		
		// Without a message source the raw option key is used; otherwise it is translated into a
		// label.
		if ( resources == null )
		{
			this.key = options.getKey();
		}
		else
		{
			this.key = resources.getLabel( Utilities.optionKey( options ) );
		}

		renderer = new DefaultTableCellRenderer();
		colorHolder = new ColorSwatchIcon( OptionItem.DEFAULT_COLOR );
	}

	// implements CellEditor.getCellEditorValue
	public Object getCellEditorValue()
	{
		return colorHolder.getColor();
	}

	// implements TableCellEditor.getTableCellEditorComponent
	public Component getTableCellEditorComponent(
		JTable table, Object value, boolean isSelected,
		int rowIndex, int columnIndex
	)
	{
		// Held weakly so the editor does not keep the table reachable; each dereference may yield
		// null.
		tableRef = new WeakReference( table );
		row = rowIndex;
		column = columnIndex;
		Color c = Utilities.colorOf( value );
		colorHolder.setColor( c );
		// The shared renderer shows the formatted color text together with the swatch icon.
		renderer.getTableCellRendererComponent(
			table,
			Utilities.format( c, PickerOptions.getDisplayMode( options ), PickerOptions.getLabelMode( options ) ),
			isSelected, false, rowIndex, columnIndex
		);
		renderer.setIcon( colorHolder );
		
		// schedule onEditStopped for this editing transaction
		Utilities.runLater( this, getEditId() );

		// return our recycled instance
		return renderer;
	}

	public void onEditStopped( int editID )
	{
		// Ignore notifications from an earlier editing transaction.
		if ( editID != getEditId() )
		{
			return;
		}
		
		JTable table = ( JTable )tableRef.get();
		// Installs the handler under the resolver's property key before any menu or direct
		// resolution runs.
		table.putClientProperty( ColorResolver.PROPERTY_KEY, new TableColorHandler( options, table ) );
		
		// A menu appears only if recent, palette or more is enabled; otherwise the color is
		// resolved directly.
		if ( options.isRecentShown() || options.isPaletteShown() || options.isMoreShown() )
		{
			// show a menu to choose a color
			ColorOptionMenu optionMenu = new ColorOptionMenu( options, table, resources );
			optionMenu.addListener( this );

			Rectangle cellRec = table.getCellRect( row, column, true );
			// the transaction is managed by the color menu now
			popupOpen = true;
			optionMenu.setSelectedColor( ( Color )getCellEditorValue() );
			// The menu opens just below the cell: a cell rectangle at y 40 with height 20 gives y
			// 60.
			optionMenu.getPopupMenu().show( table, cellRec.x, cellRec.y + cellRec.height );
		}
		else
		{
			// no menu to show - resolve the color directly
			Color c = ColorResolver.resolve( table, key, colorHolder.getColor(), options );
			// A null result keeps the previous color.
			if ( c != null )
			{
				colorHolder.setColor( c );
			}
			// and stop the color selection
			stopCellEditing();
			// set back the focus to the table after editing has finished
			focusTable();
		}
	}
  
	/**
	 * Completes the editing transaction with the selected color and
	 * stores the color in the table if it differs from the cell value.
	 * 
	 * @param optionMenu the menu popped up to provide editing options
	 * @param selectedColor the color that has been selected
	 */
	void finishColorSelection( JPopupMenu optionMenu, Color selectedColor )
	{
		// Stored before stopping so getCellEditorValue returns the chosen color to the table.
		colorHolder.setColor( selectedColor );
		// allow the following call to stopCellEditing to stop editing
		popupOpen = false;
		if ( optionMenu != null )
		{
			// this closes the menu
			optionMenu.setVisible( false );
		}
		stopCellEditing();
		// set back the focus to the table after editing has finished
		focusTable();
		
		JTable table = ( JTable )tableRef.get();
		if ( table != null )
		{
			// Compared by identity, including an ItemEditor's wrapped value; an equal but distinct
			// Color is still written.
			if ( !sameValue( table.getValueAt( row, column ), selectedColor ) )
			{
				table.setValueAt( selectedColor, row, column );
			}
		}
	}
	
	private static boolean sameValue( Object v1, Object v2 )
	{
		if ( v1 instanceof ItemEditor )
		{
			return ( ( ItemEditor )v1 ).getValue() == v2;
		}
		return v1 == v2;
	}

	private void focusTable()
	{
		JTable table = ( JTable )tableRef.get();
		if ( table != null )
		{
			// Requests focus only when the table lacks it.
			if ( !table.hasFocus() )
			{
				table.requestFocus();
			}
		}
	}

	public void populatePopup( JPopupMenu optionMenu, Object value )
	{
		// The value must be a Color; choosing from the menu completes the transaction.
		finishColorSelection( optionMenu, ( Color )value );
	}

	public void hasPopupItems()
	{
		// Cancels instead of stopping, so the table keeps the cell's old value.
		popupOpen = false;
		cancelCellEditing();
		// set back the focus to the table after editing has finished
		focusTable();
	}

	/**
	 * Overridden to prevent stopping edit while a popup is open.
	 *
 	 * @return true if editing was stopped; false is returned while
	 *         a popup is open
	 */
	public boolean stopCellEditing()
	{
		// Only finishColorSelection, hasPopupItems and cancelCellEditing clear the flag, so other
		// stop requests are refused while the menu is open.
		if ( !popupOpen )
		{
			return super.stopCellEditing();
		}
		// false values means that editing has not been stopped
		return false;
	}

	/**
	 * Overridden to reset the popup state and invalidate the current edit id.
	 */
	public void cancelCellEditing()
	{
		// cancel color selection by resetting the popup mode
		popupOpen = false;
		// invalidate pending notifications of the current edit session
		cancelCount++;
		super.cancelCellEditing();
	}
  
	/**
	 * Returns the edit id.
	 * The edit id is use to identify a particular editing
	 * transaction and is needed to tell if an action/listener
	 * refers to an editing transaction that is still active
	 * or has become inactive meanwhile.
	 * 
	 * @return the id of the current edit transaction
	 */
	int getEditId()
	{
		// Stopping leaves the id unchanged; only cancelling advances it.
		return cancelCount;
	}

	// the editing state, read by ColorPopupEditor

	static void setPopupShowing( ColorCellEditor editor, boolean showing )
	{
		editor.popupOpen = showing;
	}

	static WeakReference getTableRef( ColorCellEditor editor )
	{
		return editor.tableRef;
	}

	static int getRow( ColorCellEditor editor )
	{
		return editor.row;
	}

	static int getColumn( ColorCellEditor editor )
	{
		return editor.column;
	}

	/** Gives the focus back to the table once editing has ended. */
	void finishEditing()
	{
		focusTable();
	}
} // end class ColorCellEditor
