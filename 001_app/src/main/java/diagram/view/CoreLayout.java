package diagram.view;

import app.base.PointValue;

/** The centre of a painter's current bounds. */
final class CoreLayout implements PointValue {
    private final BoundedPainter painter;

    CoreLayout(final BoundedPainter painter) {
        this.painter = painter;
    }

    /**
     * Read from the painter's bounds on every call, so the point follows later moves of the
     * painter.
     */
    public double getX() {
        return this.painter.getBounds().getCenterX();
    }

    public double getY() {
        return this.painter.getBounds().getCenterY();
    }
}
