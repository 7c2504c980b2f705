package app.layout.model;

/**
 * An interface without methods. It only names a type.
 */
public interface EdgeListener {
}
