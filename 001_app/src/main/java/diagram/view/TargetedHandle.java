/*
 * Drag handle bound to one bend. moveTo passes the coordinates through the inherited adjustX and
 * adjustY and sets the bend's position to the results.
 */
package diagram.view;

import app.geom.hull.Point2;

public final class TargetedHandle extends DragHandle
{
    private ControlPoint target;
    
    public TargetedHandle(final ControlPoint target, final Point2 location, final byte mode) {
        super(location, mode);
        this.target = target;
    }
    
    public ControlPoint getTarget() {
        return this.target;
    }
    
    public void moveTo(final double x, final double y) {
        this.target.setPosition(this.adjustX(x), this.adjustY(y));
    }
}
