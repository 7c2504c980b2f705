package app.graph.edgeorder;

/**
 * A marker type that declares no methods.
 */
public interface Embeddable {
}
