package diagram.view;

import app.geom.hull.Point2;

/**
 * Port location that creates affine links relative to a diagram.
 */
final class LinkFactory implements PortLocation {

  private LinkFactory() {
  }

  /**
   * Creates a link from a base point and a vector.
   *
   * @param orig
   *            the base point.
   * @param delta
   *            the vector.
   * @return a link that uses this instance as its location.
   */
  public HandleFactory createLink(Point2 orig, Point2 delta) {
    return new AffineLink(this, orig, delta);
  }

  /**
   * Creates a link for a point relative to the given diagram.
   * @param owner the diagram the point is associated with.
   * @param location the world coordinates of the point to encapsulate.
   * @return a link that uses this instance as its location.
   */
  public HandleFactory createLink(Diagram owner, Point2 location) {
    // Stored relative to the diagram's center, so the link follows the diagram when it moves. E.g.
    // center (50,50) and location (60,40) give (10,-10).
    final Point2 relative = new Point2(
        location.getX() - owner.getCenterX(),
        location.getY() - owner.getCenterY()
        );
    // base point and vector start out equal
    return new AffineLink(this, relative, relative);
  }

  /**
   * {@inheritDoc}
   */
    public Point2 getLinkPoint( GraphItem element,  HandleFactory location) {
    // Only links made by this factory pass the cast; the point is the diagram's current center
    // plus the transformed offset.
    final AffineLink l = (AffineLink) location;
    final Diagram d = element.getDiagram();
    return new Point2(
        d.getCenterX() + l.transformedX,
        d.getCenterY() + l.transformedY
        );
  }

  /** The morph makes its instance through this. */
  LinkFactory(AccessTag tag) {
    this();
  }
}
