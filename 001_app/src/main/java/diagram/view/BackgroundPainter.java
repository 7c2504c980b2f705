package diagram.view;

import java.awt.Color;

/**
 * The background of a view: a fill color; it belongs to one view at a time.
 */
public class BackgroundPainter extends RectanglePainter {
	private Canvas view;
	private Color color = Color.WHITE;

	public BackgroundPainter(Canvas view) {
		this.view = view;
	}

	public void setView(Canvas view) {
		this.view = view;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
