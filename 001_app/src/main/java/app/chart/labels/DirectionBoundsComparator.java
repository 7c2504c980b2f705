/*
 * Sorts node sources by where their bounds, read through getNode, lie in a flow direction. Each
 * box is reduced to one number, and ascending order of those numbers gives the result. WEST and
 * NORTH negate their key so that their order runs the opposite way from EAST and SOUTH.
 */
package app.chart.labels;

import app.geom.hull.NodeSource;
import app.geom.hull.Rect;
import app.graph.ComparatorUtil;
import app.layout.extras.FlowDirection;

import java.util.Comparator;

/**
 * Compares nodes in a particular direction.
 */
class DirectionBoundsComparator implements Comparator {
    private final FlowDirection direction;

    DirectionBoundsComparator(FlowDirection direction) {
        this.direction = direction;
    }

    public int compare(Object o, Object o1) {
        double coordinate = coordinateOf(o);
        double otherCoordinate = coordinateOf(o1);
        return ComparatorUtil.compare(coordinate, otherCoordinate);
    }

    /**
     * EAST uses the left edge and SOUTH the top edge as they are, while WEST and NORTH use the
     * negated right or bottom edge. For example, under WEST a box at x=0 with width 10 gives -10
     * and one at x=5 with width 2 gives -7, so the box reaching x=10 sorts first.
     */
    private double coordinateOf(Object o) {
        Rect bounds = ((NodeSource) o).getNode();
        try {
            if (direction == FlowDirection.EAST) {
                return bounds.getX();
            } else {
                try {
                    if (direction == FlowDirection.WEST) {
                        return -(bounds.getX() + bounds.getWidth());
                    } else {
                        try {
                            if (direction == FlowDirection.SOUTH) {
                                return bounds.getY();
                            } else {
                                try {
                                    if (direction == FlowDirection.NORTH) {
                                        return -(bounds.getY() + bounds.getHeight());
                                    } else {
                                        // A direction other than these four is rejected with an
                                        // IllegalArgumentException naming it.
                                        throw new IllegalArgumentException(
                                            "Unknown direction: " + direction);
                                    }
                                } catch (IllegalArgumentException e) {
                                    throw e;
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            throw e;
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw e;
                }
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}
