/*
 * Adapts a Theme to SizedPainter: minimum and preferred sizes come from the theme and pass through
 * the inherited resolveSize with the same lookup, while body and label painting go to the theme
 * unchanged.
 */
package diagram.view;

import java.awt.Graphics2D;

import app.geom.hull.DoublePoint;

/**
 Hands sizing and painting of the body and label to the given painter.
 */
class PainterDelegate extends SizedPainter {
	private final Theme painter;
	
	PainterDelegate(Theme theme) {
		painter=theme;
	} 
	
	public DoublePoint getMinimumSize(ClassLookup lookup) {
		return resolveSize(lookup, painter.getMinimumSize(lookup));
	}

	public DoublePoint getPreferredSize(ClassLookup lookup) {
		return resolveSize(lookup, painter.getPreferredSize(lookup));
	}

	/**
	 * The bounds pass through untouched, so the theme paints in the caller's coordinate space.
	 */
	public void paintBody(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height) {
		painter.paintBody(lookup, graphics, x, y, width, height);
	}

	public void paintLabel(ClassLookup lookup, Graphics2D graphics, double x, double y, double width, double height) {
		painter.paintLabel(lookup, graphics, x, y, width, height);
	}
}
