package app.geom.hull;

/**
 * Source of a {@link Rect}.
 */
public interface NodeSource {

	/** Returns the rectangle of this source. */
	Rect getNode();
	/** The bounds under the name the route segments and hit areas give them. */
	default Rect getBounds() { return getNode(); }
}
