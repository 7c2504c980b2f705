package diagram.view;

import app.geom.hull.Point2;

/**
 * Implementation of a location that is computed as a weighted sum of a base
 * point and a vector.
 */
final class AffineLink implements HandleFactory {
  private final LinkFactory additionalData;

  private final double baseX;
  private final double baseY;
  private final double vectorX;
  private final double vectorY;

  /**
   * Mutable and package-visible; LinkFactory reads these directly to place the link.
   */
  double transformedX;
  double transformedY;

  /**
   * Creates a new affine location whose transformed point is the base point.
   * @param additionalData the factory that owns this location.
   * @param base the base point.
   * @param vec the vector.
   */
  AffineLink( final LinkFactory additionalData,  final Point2 base,  final Point2 vec) {
    this.additionalData = additionalData;

    baseX = base.getX();
    baseY = base.getY();
    // The transformed point starts at the base point, the same as transform(1, 0).
    transformedX = baseX;
    transformedY = baseY;

    vectorX = vec.getX();
    vectorY = vec.getY();
  }

   /**
   * {@inheritDoc}
   */
    public PortLocation getLocation() {
    return this.additionalData;
  }

  /**
   * Computes the transformed point as a weighted sum of the base point and
   * the vector.
   * @param x the weight of the base point.
   * @param y the weight of the vector.
   */
  void transform(final double x, final double y) {
    // E.g. base (10,0), vector (0,5), x = 0.5 and y = 2 give (5,10).
    transformedX = (x * baseX + y * vectorX);
    transformedY = (x * baseY + y * vectorY);
  }
}
