package diagram.view;

import java.awt.geom.GeneralPath;

/**
 * Writes a path for the given shape into a caller-supplied GeneralPath.
 */
public interface PathBuilder {
	void buildPath(BaseShape realizer, PortLabelCollection realizerFactory,
			GeneralPath path, PathHint intersectionArgs);
}
