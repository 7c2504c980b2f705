package app.layout.extras;

/**
 * Marker interface with no members; implementing it adds no behavior.
 */
public interface Layouter {
}
