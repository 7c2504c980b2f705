/*
 * Snaps a dragged bend onto the owner's snap targets while the drag moves. The snap radius is the
 * owner's snap distance divided by the view zoom, so it stays the same size on screen. The handle
 * chooses a constraint from the offset between the bend's position at drag start and the current
 * point. adjust writes the snapped position into the point, and isSatisfied checks whether
 * snapping the point would leave it unchanged.
 */
package diagram.view;

import java.awt.geom.Point2D;
import app.geom.hull.Point2;

class BendDragConstraint extends MoveConstraint
{
    /**
     * Bend position when the drag started; each call measures the dx and dy offset from here.
     */
    private final Point2 initialCoordinates;
    private final DragHandle bendInfo;
    private final BendEditMode owner;
    
    BendDragConstraint(final BendEditMode owner, final double range, final ConstraintTarget target, final Point2 initialCoordinates, final DragHandle bendInfo) {
        super(range, target);
        this.owner = owner;
        this.initialCoordinates = initialCoordinates;
        this.bendInfo = bendInfo;
    }
    
    public byte adjust(final Point2 origin, final Point2D.Double point, byte state) {
        final double dx = point.x - this.initialCoordinates.x;
        final double dy = point.y - this.initialCoordinates.y;
        // Example: a snap distance of 10 at zoom 2 gives a snap radius of 5 world units.
        final Point2 snapped = BendEditMode.snap(this.owner, point.x, point.y, BendEditMode.getSnapDistance(this.owner) / this.owner.view.getZoom(), this.owner.snapTargets, this.bendInfo.constraintFor(dx, dy));
        // The incoming state is ignored. The result is 0 when snapping left the point unchanged,
        // and 3 when either coordinate was overwritten.
        state = 0;
        if (point.x != snapped.x || point.y != snapped.y) {
            state = 3;
            point.x = snapped.x;
            point.y = snapped.y;
        }
        return state;
    }
    
    public boolean isSatisfied(final Point2 origin, final Point2 point, final byte state) {
        final double dx = point.x - this.initialCoordinates.x;
        final double dy = point.y - this.initialCoordinates.y;
        // Gives the same snap as adjust, so a point that adjust has just returned counts as
        // satisfied unless the zoom or the snap targets have changed since.
        return BendEditMode.snap(this.owner, point.x, point.y, BendEditMode.getSnapDistance(this.owner) / this.owner.view.getZoom(), this.owner.snapTargets, this.bendInfo.constraintFor(dx, dy)).equals(point);
    }
}
