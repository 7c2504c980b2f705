package diagram.view;

import app.geom.hull.Point2;

/** A shape around which GridCrossPainter draws its crosses: its centre and size. */
public class CrossShape {
    private final double centerX, centerY, width, height;

    public CrossShape(double centerX, double centerY, double width, double height) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }
    public double getHeight() { return height; }

    /** The centre moved by dx, dy. */
    public Point2 offset(double dx, double dy) {
        // A new point on each call, e.g. centre (10, 20) moved by 5, -5 gives (15, 15).
        return new Point2(centerX + dx, centerY + dy);
    }
}
