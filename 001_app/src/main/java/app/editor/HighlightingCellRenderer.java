package app.editor;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

class HighlightingCellRenderer extends DefaultTableCellRenderer
{
	private final CellPainter painter;

	HighlightingCellRenderer(CellPainter p)
	{
		painter = p;
	}

	/**
	Paints the cell and then lets the painter draw on it.
	@param g Graphics object
	*/
	public void paintComponent(Graphics g)
	{
		// The default painting runs first so the painter draws on top of the cell rather than
		// beneath it.
		super.paintComponent(g);
		painter.paintCell(this, g);
	}
}
