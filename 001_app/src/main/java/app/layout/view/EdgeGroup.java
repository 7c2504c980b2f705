package app.layout.view;

/**
 * A group of edges at a node side (identity only).
 */
public class EdgeGroup {
}
