package diagram.view;

import java.awt.geom.Point2D;

import app.geom.hull.Point2;

/** A rule that fixes nothing: no point matches it and it leaves points where they are. */
class FixedAnchor extends AnchorRule {
    FixedAnchor(double weight, Animation style) {
        super(weight, style);
    }

    public boolean matches(final Point2 ring, Point2 candidate, byte events) {
        return false;
    }

    /**
     * Returns the events unchanged and never moves the candidate.
     */
    public byte locate(final Point2 ring, Point2D.Double candidate, byte events) {
        return events;
    }
}
