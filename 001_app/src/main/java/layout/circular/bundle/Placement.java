/*
 * Holds a source node, a target node and a rectangle stored relative to the target's center.
 * Translated bounds therefore follow the target wherever it is moved later.
 */
package layout.circular.bundle;

import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.reflect.LayoutNode;

class Placement {
	private final BaseField owner;
	private LayoutNode source;
	private LayoutNode target;
	private Rect bounds;
	public Placement(BaseField cpl, LayoutNode src, LayoutNode trg, Rect r) {
		owner = cpl;
		source = src;
		target = trg;
		Point2 center = BaseField.graphOf(owner).getCenter(target);
		// Example: r at (110, 50) with the target centered at (100, 40) is stored at (10, 10). If
		// the target later sits at (0, 0), getTranslatedBounds returns (10, 10).
		bounds = new Rect(
			r.getX() - center.getX(),
			r.getY() - center.getY(),
			r.getWidth(),
			r.getHeight());
	}
	public LayoutNode getTarget() {
		return target;
	}
	public Rect getBounds() {
		return bounds;
	}
	public Rect getTranslatedBounds() {
		Point2 center = BaseField.graphOf(owner).getCenter(target);
		return new Rect(
			bounds.getX() + center.getX(),
			bounds.getY() + center.getY(),
			bounds.getWidth(),
			bounds.getHeight());
	}
	public LayoutNode getSource() {
		return source;
	}
}
