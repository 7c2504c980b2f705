package diagram.view;

import app.geom.hull.Point2;

/** Turns offsets from a press point into coordinates, one axis each. */
public class SizeMeasurer {
    final Axis horizontal;
    final Axis vertical;

    public SizeMeasurer(final Point2 pressPoint, final double x, final double y) {
        // Each axis measures from the press point's coordinate on that axis.
        this.horizontal = new Axis(pressPoint.getX());
        this.vertical = new Axis(pressPoint.getY());
    }

    static final class Axis {
        private final double base;

        Axis(final double base) {
            this.base = base;
        }

        double measure(final double offset) {
            // For example, a base of 40 and an offset of -5 give 35.
            return this.base + offset;
        }
    }
}
