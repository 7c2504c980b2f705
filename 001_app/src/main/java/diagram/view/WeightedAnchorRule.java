package diagram.view;

import java.awt.geom.Point2D;

import app.geom.hull.Point2;

/**
 * A rule that puts a point on a line: on x = offset when horizontal (the offset is an x
 * coordinate; event bit 1), else on y = offset (bit 2).
 */
class WeightedAnchorRule extends AnchorRule {
    private final boolean horizontal;
    private final double offset;

    WeightedAnchorRule(double weight, Animation style, boolean horizontal, double offset, Object userData) {
        super(weight, style, userData);
        this.horizontal = horizontal;
        this.offset = offset;
    }

    public boolean matches(final Point2 ring, Point2 candidate, byte events) {
        // Exact equality: a point that is off the line by rounding does not match.
        return horizontal ? candidate.x == offset : candidate.y == offset;
    }

    public byte locate(final Point2 ring, Point2D.Double candidate, byte events) {
        if (horizontal) {
            candidate.x = offset;
            // Earlier event bits are kept and 1 is added; events 2 become 3.
            return (byte) (events | 1);
        }
        candidate.y = offset;
        // Events 1 become 3.
        return (byte) (events | 2);
    }
}
