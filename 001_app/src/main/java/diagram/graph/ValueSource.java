package diagram.graph;

/**
 * Declares no methods; implementing it adds only the type.
 */
public interface ValueSource {
}
