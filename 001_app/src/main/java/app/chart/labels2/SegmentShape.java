/*
 * Rectangle spanning a Segments value from its min corner to its max corner; it keeps that
 * Segments and serves as its own shape.
 */
package app.chart.labels2;

import app.geom.hull.Rect;

class SegmentShape extends Rect {
    Segments segment;
    
    SegmentShape(Segments segment) {
        super(segment.min.x, segment.min.y, segment.max.x-segment.min.x, segment.max.y-segment.min.y);
        this.segment = segment;
    }

    public Rect asShape() {
        return this;
    }

}
