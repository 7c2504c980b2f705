package diagram.view;

import java.awt.geom.Point2D;

import app.geom.hull.Point2;

/**
 * A rule a dragged point obeys: adjust moves the point where the rule wants it (the returned state
 * says what was fixed, bit 0 for x), isSatisfied tells whether a point already obeys it.
 */
abstract class MoveConstraint {
    /** How far, in view pixels, the rule reaches. */
    final double range;
    final ConstraintTarget target;

    MoveConstraint(double range, ConstraintTarget target) {
        this.range = range;
        this.target = target;
    }

    public abstract byte adjust(Point2 origin, Point2D.Double point, byte state);

    /**
     * Only tests the point; unlike adjust it takes no point to move.
     */
    public abstract boolean isSatisfied(Point2 origin, Point2 point, byte state);
}
