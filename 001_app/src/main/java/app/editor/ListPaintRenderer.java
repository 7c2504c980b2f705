package app.editor;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/**
 * A list cell renderer that lets its {@link RendererHost}
 * paint over the rendered cell.
 *
 */

class ListPaintRenderer extends DefaultListCellRenderer
{
	private final RendererHost owner;

	ListPaintRenderer( RendererHost owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Paints the cell and then forwards the request to the
	 * RendererHost instance provided in the constructor.
	 */
	public void paintComponent( Graphics g )
	{
		// The host paints after the standard list cell painting, so its drawing lands on top of
		// text and background.
		super.paintComponent( g );
		
		owner.paintRenderer( this, g );
	}
} // end class
