package diagram.view;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * One segment of a path kept as a linked chain (see WindingPathIterator): a line/move point
 * (LineSegment2) or a quadratic piece (QuadSegment).
 */
abstract class PathSegment {
    PathSegment next;

    public abstract int getSegmentType();

    public abstract int getDoubleCoords(double[] coords);

    public abstract int getFloatCoords(float[] coords);

    abstract int getDoubleCoords(double[] coords, AffineTransform transform);

    abstract int getFloatCoords(float[] coords, AffineTransform transform);

    public abstract void appendTo(GeneralPath path);

    /**
     * Both copyTo variants return what the untransformed coordinate getters return, with the same
     * array filled.
     */
    int copyTo(float[] out) {
        return getFloatCoords(out);
    }

    int copyTo(double[] out) {
        return getDoubleCoords(out);
    }
}
