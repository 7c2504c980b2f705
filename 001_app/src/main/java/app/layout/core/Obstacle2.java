package app.layout.core;

/**
 * Declares no methods.
 */
public interface Obstacle2 {
}
