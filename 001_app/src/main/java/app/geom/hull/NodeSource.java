package app.geom.hull;

/**
 * Source of a {@link Rect}.
 */
public interface NodeSource {

	/** Returns the rectangle of this source. */
	Rect getNode();
}
