package app.layout.rows;

/**
 * The policy an editor follows (identity only).
 */
public class Policy {
}
