package layout.organic.force;

/**
 * A point or vector in the force model's three-dimensional space.
 */
public interface Vector3 {
  double getX();

  double getY();

  /**
   * 0 for node states, which GraphData builds from node rectangles.
   */
  double getZ();
}
