package app.layout.organic.force;

/**
 * An elliptical cage shape: center and radii.
 */
public class EllipseCageShape extends CageShape {
  private final double centerX;
  private final double centerY;
  private final double radiusX;
  private final double radiusY;

  public EllipseCageShape(double centerX, double centerY, double radiusX, double radiusY) {
    this.centerX = centerX;
    this.centerY = centerY;
    this.radiusX = radiusX;
    this.radiusY = radiusY;
  }

  public boolean contains(double x, double y) {
    // The offsets are scaled by the radii, and the point is inside when their squares sum to at
    // most 1. For example, radii (2,1) and offset (1,0.5) give 0.25+0.25=0.5, so the point is
    // inside. A zero radius yields infinity or NaN, and the point then tests as outside.
    double dx = (x - centerX) / radiusX;
    double dy = (y - centerY) / radiusY;
    return dx * dx + dy * dy <= 1.0;
  }
}
