package app.geom.hull;

/**
 * The placement settings a label model reads from its parameter: the scale of the label offset and
 * the rotation.
 */
public interface LabelModelParameter {
	/**
	 * The factor the label model applies to the label offset.
	 */
	double getScale();

	double getRotation();
}
