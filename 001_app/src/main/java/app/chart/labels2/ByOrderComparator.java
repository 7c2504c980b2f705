/*
 * Orders edge segments by a position stored on the owner. Each segment's direction picks the
 * vertical or the horizontal position array, and the index of the segment's edge selects the entry
 * in it.
 */
package app.chart.labels2;

import app.geom.hull.LineSegment;
import app.graph.ComparatorUtil;
import java.util.Comparator;

class ByOrderComparator implements Comparator {
    private final SegmentOwner owner;

    ByOrderComparator(SegmentOwner owner) {
        this.owner = owner;
    }

    public int compare(Object seg1, Object seg2) {
        double pos1;
        double pos2;
        EdgeSegment cb;
        boolean vertical;
        cb = (EdgeSegment)seg1;
        LineSegment l = cb.getSource();
        // the direction of the segment selects the position array
        vertical = l.getStart().getX() == l.getEnd().getX();
        if (vertical) {
            pos1 = SegmentOwner.getVerticalPositions(owner)[EdgeSegment.edgeOf(cb).getIndex()];
        } else {
            pos1 = SegmentOwner.getHorizontalPositions(owner)[EdgeSegment.edgeOf(cb).getIndex()];
        }
        // The second segment goes through the same lookup. The two segments may differ in
        // direction and so read from different arrays.
        cb = (EdgeSegment)seg2;
        l = cb.getSource();
        vertical = l.getStart().getX() == l.getEnd().getX();
        if (vertical) {
            pos2 = SegmentOwner.getVerticalPositions(owner)[EdgeSegment.edgeOf(cb).getIndex()];
        } else {
            pos2 = SegmentOwner.getHorizontalPositions(owner)[EdgeSegment.edgeOf(cb).getIndex()];
        }
        // Only the looked-up positions decide the order. The segments' own coordinates play no
        // further part.
        return ComparatorUtil.compare(pos1, pos2);
    }
}
