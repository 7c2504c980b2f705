package diagram.metric;

/**
 * Declares no methods; implementing it adds only the type.
 */
public interface ScalarSource {
}
