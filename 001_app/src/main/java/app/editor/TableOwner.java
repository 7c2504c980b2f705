package app.editor;

import java.awt.Graphics;

/** Paints over a table cell after its renderer has drawn it. */
interface TableOwner {
	/**
	 * Drawing here lands on top of the renderer's own output.
	 */
	void paintRenderer(TablePaintRenderer renderer, Graphics g);
}
