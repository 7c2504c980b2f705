/*
 * Overlay that paints nothing and reports a negative-size rectangle as bounds.
 */
package diagram.view;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class BlankOverlay implements Animation {
	@Override
	public void paint(Graphics2D g) {
	}

	@Override
	public Rectangle getBounds() {
		return new Rectangle(0, 0, -1, -1);
	}
}
