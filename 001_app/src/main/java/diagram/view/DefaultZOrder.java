/*
 * Bend policy with priority 0 that adds, places and removes ControlPoint bends in an edge's
 * LayoutNodeList, calling bendsChanged on the shape after each change. selectAt finds the segment
 * under a point and inserts a new bend right after the bend that starts that segment. When there
 * is no such bend, it leaves the work to the shape's own createBend.
 */
package diagram.view;

import app.reflect.LayoutNodeList;

public class DefaultZOrder implements BendPolicy
{
    public int getPriority(final BaseShape edgeRealizer) {
        return 0;
    }
    
    /**
     * Builds the bend at the given coordinates, then leaves its position in the list to
     * placeRelative.
     */
    public ControlPoint createAndPlace(final BaseShape edgeRealizer, final LayoutNodeList edgeLayout, final double x, final double y, final ControlPoint reference, final int placement) {
        final ControlPoint controlPoint = new ControlPoint(edgeRealizer, x, y);
        this.placeRelative(edgeRealizer, edgeLayout, controlPoint, reference, placement);
        return controlPoint;
    }
    
    /**
     * Placement 0 puts the bend after the reference bend; any other value puts it before.
     */
    public void placeRelative(final BaseShape edgeRealizer, final LayoutNodeList edgeLayout, final ControlPoint controlPoint, final ControlPoint reference, final int placement) {
        final boolean altFlow = Diagram.altFlow;
        if (placement == 0) {
            // When the reference is the last element, the bend is attached with lastCell, so the
            // list is not searched with findCell.
            if (edgeLayout.size() > 0 && reference == edgeLayout.last()) {
                edgeLayout.insertAfter(controlPoint, edgeLayout.lastCell());
                if (!altFlow) {
                    edgeRealizer.bendsChanged();
                    return;
                }
            }
            edgeLayout.insertAfter(controlPoint, edgeLayout.findCell(reference));
            if (!altFlow) {
                edgeRealizer.bendsChanged();
                return;
            }
        }
        // In the same way, a reference that is the first element uses firstCell; any other
        // reference is found with findCell.
        if (edgeLayout.size() > 0 && reference == edgeLayout.first()) {
            edgeLayout.insertBefore(controlPoint, edgeLayout.firstCell());
            if (altFlow) {
                edgeLayout.insertBefore(controlPoint, edgeLayout.findCell(reference));
            }
        }
        else {
            edgeLayout.insertBefore(controlPoint, edgeLayout.findCell(reference));
        }
        edgeRealizer.bendsChanged();
    }
    
    public ControlPoint selectAt(final BaseShape edgeRealizer, final LayoutNodeList edgeLayout, final double x, final double y) {
        // Example: with three bends, segment 2 inserts the bend after element 1, the second bend.
        // Segment 0, or any segment above the list size, falls through to createBend.
        final int segment = edgeRealizer.findSegment(x, y);
        if (segment > 0 && segment <= edgeLayout.size()) {
            return this.createAndPlace(edgeRealizer, edgeLayout, x, y, (ControlPoint)edgeLayout.elementAt(segment - 1), 0);
        }
        return edgeRealizer.createBend(x, y);
    }
    
    /**
     * Does nothing, so dragging a bend never changes its place in the list.
     */
    public void onDragged(final BaseShape edgeRealizer, final LayoutNodeList edgeLayout, final ControlPoint controlPoint, final double x, final double y) {
    }
    
    /**
     * Returns the same bend it removed, after telling the shape its bends changed.
     */
    public ControlPoint removeFrom(final BaseShape edgeRealizer, final LayoutNodeList edgeLayout, final ControlPoint controlPoint) {
        edgeLayout.remove(controlPoint);
        edgeRealizer.bendsChanged();
        return controlPoint;
    }
}
