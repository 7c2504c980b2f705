package diagram.view;

import app.geom.hull.Point2;

/**
 * A snap line: its origin, the range [min, max] it covers, its orientation (1 vertical), weight and
 * user data. It is drawn as the line it stands for.
 */
public class Ray implements Animation {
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

    public void paint(java.awt.Graphics2D g) {
        // Orientation 1 draws a vertical line at origin.x from min to max. Any other value draws a
        // horizontal line at origin.y.
        g.draw(orientation == 1 ? new java.awt.geom.Line2D.Double(origin.x, min, origin.x, max)
                : new java.awt.geom.Line2D.Double(min, origin.y, max, origin.y));
    }

    public java.awt.Rectangle getBounds() {
        // Coordinates are truncated to int. For example, vertical at x 5 from 10 to 30 gives
        // (5,10,0,20), which grows to (4,9,2,22).
        java.awt.Rectangle r = orientation == 1 ? new java.awt.Rectangle((int) origin.x, (int) min, 0, (int) (max - min))
                : new java.awt.Rectangle((int) min, (int) origin.y, (int) (max - min), 0);
        // Growing by one pixel gives a zero-width line an area to repaint.
        r.grow(1, 1);
        return r;
    }
}
