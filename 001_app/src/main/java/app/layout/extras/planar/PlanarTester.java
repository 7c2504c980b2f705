package app.layout.extras.planar;

/**
 * An interface without methods. It only names a type.
 */
public interface PlanarTester {
}
