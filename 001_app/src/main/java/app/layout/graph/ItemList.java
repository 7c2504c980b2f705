package app.layout.graph;

/**
 * An interface without methods. It only names a type.
 */
public interface ItemList {
}
