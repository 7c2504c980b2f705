package app.layout.model;

/**
 * The info a propagator receives for an edge (identity only).
 */
public class EdgeInfo {
}
