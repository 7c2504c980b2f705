package diagram.view;

import app.geom.hull.Point2;

import java.awt.geom.Point2D;

/** Snaps a dragged point back onto the press point's axes when it comes within a few pixels of them. */
class PathSnapper extends AnchorRule {
    /**
     * In screen pixels; divided by the zoom to get graph units.
     */
    private static final double SNAP_PIXELS = 5;

    private final OrthogonalEdgeEditMode owner;

    PathSnapper(final OrthogonalEdgeEditMode owner, final double weight) {
        super(weight);
        this.owner = owner;
    }

    /** Whether locate would snap the candidate: it lies within a few pixels of one of the press point's axes. */
    public boolean matches(final Point2 ring, final Point2 candidate, final byte events) {
        final Point2 press = OrthogonalEdgeEditMode.getPressPointOf(this.owner);
        // No press point, so there is nothing to snap to.
        if (press == null) {
            return false;
        }
        // At zoom 2 the reach is 2.5 graph units, at zoom 0.5 it is 10; without a view the zoom
        // counts as 1.
        final double d = SNAP_PIXELS / (this.owner.view != null ? this.owner.view.getZoom() : 1);
        // Strictly less: a point exactly the reach away does not match.
        return Math.abs(candidate.getX() - press.getX()) < d || Math.abs(candidate.getY() - press.getY()) < d;
    }

    /** Returns 1 when x was snapped, 2 when y was, 3 for both. */
    public byte locate(final Point2 ring, final Point2D.Double point, final byte events) {
        final Point2 press = OrthogonalEdgeEditMode.getPressPointOf(this.owner);
        final double zoom = this.owner.view != null ? this.owner.view.getZoom() : 1;
        final double d = SNAP_PIXELS / zoom;
        byte mask = 0;
        // Each axis snaps on its own, so a point near both lines lands on the press point itself
        // and the result is 3.
        if (press != null && Math.abs(point.x - press.getX()) < d) {
            point.x = press.getX();
            mask |= 1;
        }
        if (press != null && Math.abs(point.y - press.getY()) < d) {
            point.y = press.getY();
            mask |= 2;
        }
        return mask;
    }
}
