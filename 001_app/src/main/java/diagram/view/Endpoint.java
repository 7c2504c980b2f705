package diagram.view;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

/**
 * An end of an orthogonal segment that a drag moves: its current location and the offsets it was moved by. The
 * mode restricts the move: 1 keeps the y coordinate, 2 keeps the x coordinate, any other value moves freely.
 */
public abstract class Endpoint {
    protected final Point2D.Double location;
    private final Point2D.Double origin;
    protected final byte mode;

    protected Endpoint(final Point2 location, final byte mode) {
        // Two separate copies: location follows each move while origin keeps the start for pinning
        // and offsets.
        this.location = new Point2D.Double(location.getX(), location.getY());
        this.origin = new Point2D.Double(location.getX(), location.getY());
        this.mode = mode;
    }

    /** Puts the end at the given (already restricted) position. */
    public abstract void moveTo(double x, double y);

    /**
     * Each coordinate is restricted by the mode before moving, so with mode 1 a drag by (5, 3)
     * from (10, 20) ends at (15, 20).
     */
    public void moveBy(final double dx, final double dy) {
        this.location.x = adjustX(this.location.x + dx);
        this.location.y = adjustY(this.location.y + dy);
        moveTo(this.location.x, this.location.y);
    }

    public double adjustX(final double x) {
        // Mode 2 pins x to the start, whatever the accumulated drag.
        return this.mode == 2 ? this.origin.x : x;
    }

    public double adjustY(final double y) {
        return this.mode == 1 ? this.origin.y : y;
    }

    public Point2D.Double getLocation() {
        return this.location;
    }

    public Point2 getPoint() {
        return new Point2(this.location.x, this.location.y);
    }

    public double getX() {
        return this.location.x;
    }

    public double getY() {
        return this.location.y;
    }

    /** Where the end would be after a move by dx. */
    public double getX(final double dx) {
        // Same restriction as moveBy, but the location is not changed.
        return adjustX(this.location.x + dx);
    }

    public double getY(final double dy) {
        return adjustY(this.location.y + dy);
    }

    public double getXOffset() {
        // Total offset from the start; stays 0 on the axis the mode pins.
        return this.location.x - this.origin.x;
    }

    public double getYOffset() {
        return this.location.y - this.origin.y;
    }
}
