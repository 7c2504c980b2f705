package layout.graph;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface ComparatorMarker {
}
