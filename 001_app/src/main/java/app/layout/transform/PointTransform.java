package app.layout.transform;

import java.awt.geom.Point2D;

/**
 * Interface which defines a transform of 2D coordinates.
 */
public interface PointTransform {
    /**
     * Moves the point in place; callers reuse one instance for every node, so an implementation
     * must read both coordinates before writing either.
     */
    public void transform(Point2D.Double pt);
}
