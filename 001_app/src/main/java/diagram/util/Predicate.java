package diagram.util;

/**
 * Declares no test method, and it is not java.util.function.Predicate.
 */
public interface Predicate {
}
