package checked;

/**
 * A point of an exact arithmetic (see {@link PropertyStore}); points are equal when their
 * coordinates are.
 */
public interface Point {
}
