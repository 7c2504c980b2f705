package app.layout.view;

/**
 * An interface without methods. It only names a type.
 */
public interface BaseDocument {
}
