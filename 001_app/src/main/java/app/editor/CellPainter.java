package app.editor;

import java.awt.Graphics;

/** Paints over a highlighting cell renderer after it has drawn the cell. */
interface CellPainter {
	/**
	 * Called after the renderer has painted, so painting here draws on top.
	 */
	void paintCell(HighlightingCellRenderer renderer, Graphics g);
}
