package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer that lets its owner paint over the
 * rendered cell.
 *
 */

class TablePaintRenderer extends DefaultTableCellRenderer
{
	private final TableOwner owner;

	TablePaintRenderer( TableOwner owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Paints the cell and then lets the owner paint over it.
	 */
	public void paintComponent( Graphics g )
	{
		// The owner paints after the standard cell content, so its drawing stays on top.
		super.paintComponent( g );
		
		owner.paintRenderer( this, g );
	}
} // end class
