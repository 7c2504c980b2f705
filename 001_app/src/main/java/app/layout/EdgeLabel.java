package app.layout;

/**
 * A label carried along a merged chain (identity only).
 */
public class EdgeLabel {
}
