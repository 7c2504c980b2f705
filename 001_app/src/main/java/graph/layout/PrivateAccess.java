package graph.layout;

/**
 * Marks the package-internal construction of an int pair.
 */
public class PrivateAccess {
}
