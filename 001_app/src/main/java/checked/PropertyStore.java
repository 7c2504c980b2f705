package checked;

import java.util.Comparator;

/**
 * An exact arithmetic of points and segments as the sweep line uses it: the sweep order of points,
 * the order of segments on the sweep line, and conversions.
 */
public interface PropertyStore {
    /** The order in which the sweep line meets points. */
    Comparator comparator();

    /** The order of segments along the sweep line. */
    Comparator ordering();

    double xOf(Point p);

    double yOf(Point p);

    Point pointAt(double x, double y);

    Chord chordOf(Point from, Point to);

    /** The side of the line through from and to on which the pivot lies: -1, 0 or 1. */
    int compareAlong(Object from, Object to, Object pivot);
}
