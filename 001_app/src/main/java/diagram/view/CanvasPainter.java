package diagram.view;

/**
 * A background painter bound to the canvas it paints.
 */
public class CanvasPainter extends RectanglePainter {
	private Canvas canvas;

	/**
	 * Replaces the canvas; a null canvas is kept as given.
	 */
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
}
