package app.editor;

import java.awt.Graphics;

/** Paints over a list cell after its renderer has drawn it. */
interface RendererHost {
	/**
	 * Drawing here lands on top of the renderer's own output.
	 */
	void paintRenderer(ListPaintRenderer renderer, Graphics g);
}
