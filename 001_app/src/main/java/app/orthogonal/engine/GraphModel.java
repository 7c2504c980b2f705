package app.orthogonal.engine;

/**
 * An interface without methods. It only names a type.
 */
public interface GraphModel {
}
