package diagram.view;

import app.geom.hull.Point2;

/** A snap line: its origin, the range [min, max] it covers, its orientation (1 vertical), weight and user data. */
public class Ray {
    private final Point2 origin;
    private final double min, max, weight;
    private final int orientation;
    private final Object userData;

    public Ray(Point2 origin, double min, double max, int orientation, double weight, Object userData) {
        this.origin = origin;
        this.min = min;
        this.max = max;
        this.orientation = orientation;
        this.weight = weight;
        this.userData = userData;
    }

    public Point2 getOrigin() { return origin; }
    public double getMin() { return min; }
    public double getMax() { return max; }
    public int getOrientation() { return orientation; }
    public double getWeight() { return weight; }
    public Object getUserData() { return userData; }
}
