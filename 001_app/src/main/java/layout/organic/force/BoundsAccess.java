package layout.organic.force;

/**
 * Read and move access to a rectangle.
 */
public interface BoundsAccess {
  /**
   * Only the corner can be set here; width and height have no setters.
   */
  double getX();

  double getY();

  double getWidth();

  double getHeight();

  double getCenterX();

  void setX(double x);

  void setY(double y);
}
