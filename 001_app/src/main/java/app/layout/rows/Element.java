package app.layout.rows;

/**
 * An interface without methods. It only names a type.
 */
public interface Element {
}
