package app.layout.core;

/**
 * The routing info of an edge (identity only).
 */
public class EdgeInfo {
}
