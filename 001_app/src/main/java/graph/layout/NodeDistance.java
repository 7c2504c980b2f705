package graph.layout;

/**
 * Declares no members; it serves only as a type.
 */
public interface NodeDistance {
}
