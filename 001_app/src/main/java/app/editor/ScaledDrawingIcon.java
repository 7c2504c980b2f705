package app.editor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.Icon;

import diagram.view.Diagram;

/** A node realizer drawn into an icon of the given size, scaled to fit and centred. */
class ScaledDrawingIcon implements Icon {
	private final Diagram realizer;
	private final int width;
	private final int height;

	ScaledDrawingIcon(Diagram realizer, int width, int height) {
		this.realizer = realizer;
		this.width = width;
		this.height = height;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// At least 1, so an empty realizer does not divide by zero.
		double w = Math.max(1, realizer.getWidth()), h = Math.max(1, realizer.getHeight());
		// A 1-pixel margin on each side and never enlarged: 100x50 in a 22x22 icon gives min(1,
		// 20/100, 20/50) = 0.2.
		double scale = Math.min(1, Math.min((width - 2) / w, (height - 2) / h));
		// A copy, so the caller's transform is unchanged.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.translate(x + width / 2.0, y + height / 2.0);
		g2.scale(scale, scale);
		// Puts the realizer's center on the icon's center.
		g2.translate(-realizer.getCenterX(), -realizer.getCenterY());
		realizer.paint(g2);
		g2.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
