package checked;

/**
 * A segment between two points of an exact arithmetic.
 */
public interface Chord {
    Point start();

    Point end();

    /** The crossing point with the other segment, or null. */
    Point intersect(Chord other);
}
