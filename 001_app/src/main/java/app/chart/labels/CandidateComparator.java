/*
 * Sorts route entries first by the index of their flow direction, so entries of one direction form
 * a group, and then by position along that direction. Each direction selects one coordinate and a
 * sign, so compare needs no state beyond the two entries.
 */
package app.chart.labels;

import app.geom.hull.Point2;
import app.graph.ComparatorUtil;
import app.layout.extras.FlowDirection;

import java.util.Comparator;

/**
 * Orders route entries by direction index, then by position along the direction.
 */
class CandidateComparator implements Comparator {
    private CandidateComparator() {}

    public int compare(Object o, Object o1) {
        RouteEntry entry = (RouteEntry) o;
        RouteEntry otherEntry = (RouteEntry) o1;
        FlowDirection direction = entry.constraint;
        FlowDirection otherDirection = otherEntry.constraint;
        int index = direction.getIndex();
        int otherIndex = otherDirection.getIndex();
        int rc = ComparatorUtil.compare(index, otherIndex);
        // Ties on the index are broken by position: NORTH by ascending x, EAST by ascending y, and
        // SOUTH and WEST by negated x or y, which is descending order. For example, two SOUTH
        // entries at x=2 and x=5 compare -2 against -5, so the x=5 entry comes first.
        if (rc == 0) {
            Point2 point = entry.point;
            Point2 otherPoint = otherEntry.point;

            try {
                if (FlowDirection.NORTH.equals(direction)) {
                    rc = ComparatorUtil.compare(point.getX(), otherPoint.getX());
                } else {
                    try {
                        if (FlowDirection.EAST.equals(direction)) {
                            rc = ComparatorUtil.compare(point.getY(), otherPoint.getY());
                        } else {
                            try {
                                if (FlowDirection.SOUTH.equals(direction)) {
                                    rc = ComparatorUtil.compare(-point.getX(), -otherPoint.getX());
                                } else {
                                    try {
                                        if (FlowDirection.WEST.equals(direction)) {
                                            rc = ComparatorUtil.compare(-point.getY(), -otherPoint.getY());
                                        } else {
                                            // Any direction other than these four throws
                                            // IllegalStateException, so every compared entry must
                                            // carry one of them.
                                            throw new IllegalStateException();
                                        }
                                    } catch (IllegalStateException e) {
                                        throw e;
                                    }
                                }
                            } catch (IllegalStateException e) {
                                throw e;
                            }
                        }
                    } catch (IllegalStateException e) {
                        throw e;
                    }
                }
            } catch (IllegalStateException e) {
                throw e;
            }
        }
        return rc;
    }
}
