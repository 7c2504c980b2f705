/*
 * Pins a moved point's x coordinate to the owner's original x. adjust records in snapped whether
 * bit 0 of the incoming state was still clear, then sets that bit in the state it returns.
 * isSatisfied holds only after such a snap, when x equals the original x and y differs from it.
 */
package diagram.view;

import java.awt.geom.Point2D;
import app.geom.hull.Point2;

class BendSnapConstraint extends MoveConstraint
{
    boolean snapped;
    private final PointMoveMode owner;
    
    BendSnapConstraint(final PointMoveMode owner, final double range, final ConstraintTarget target) {
        super(range, target);
        this.owner = owner;
    }
    
    public boolean isSatisfied(final Point2 origin, final Point2 point, final byte state) {
        return this.snapped && point.x == this.owner.getOriginal().x && point.y != this.owner.getOriginal().y;
    }
    
    public byte adjust(final Point2 origin, final Point2D.Double point, byte state) {
        this.snapped = ((state & 0x1) == 0x0);
        point.x = this.owner.getOriginal().x;
        state |= 0x1;
        return state;
    }
}
