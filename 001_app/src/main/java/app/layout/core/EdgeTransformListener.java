package app.layout.core;

/**
 * Declares no methods.
 */
public interface EdgeTransformListener {
}
