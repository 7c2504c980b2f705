package diagram.view;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The background of a view: a fill color; it belongs to one view at a time.
 */
public class BackgroundPainter extends RectanglePainter {
	private Canvas view;
	/**
	 * The colour is white until setColor or setDefaultColor changes it.
	 */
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

	// RingPainter paints on this background

	public void setDefaultColor(Color color) {
		// This is the same as setColor; no separate default is kept.
		setColor(color);
	}

	/** Fills the given part of the view with the colour. */
	public void paint(Graphics2D g, int x, int y, int w, int h) {
		// The graphics is left set to this colour afterwards.
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
}
