package app.layout.extras;

/**
 * Marks the package-private constructors that the outer classes of this package call with a null
 * argument, to tell them apart from the private ones.
 */
final class ConstructorMarker {
  /**
   * Private constructor: no instance is ever made outside this class, so only null is passed.
   */
  private ConstructorMarker() {
  }
}
