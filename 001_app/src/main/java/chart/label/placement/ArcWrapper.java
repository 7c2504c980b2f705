package chart.label.placement;

import app.geom.hull.LineSegment;
import app.reflect.LayoutEdge;

/**
 * Stores a line segment and the arc it belongs to.
 */
class ArcWrapper extends LineSegment {
    LayoutEdge arc;

    /**
     * Initializes the wrapper with the given segment and arc.
     *
     * @param segment The line segment.
     * @param arc     The parent arc of the segment.
     */
    ArcWrapper(LineSegment segment, LayoutEdge arc) {
        // Only the two end points are copied. The arc is kept beside them so getArc can return it.
        super(segment.getStart(), segment.getEnd());
        this.arc = arc;
    }


    /**
     * Returns the arc of this wrapper.
     *
     * @return The arc.
     */
    LayoutEdge getArc() {
        return arc;
    }
}
