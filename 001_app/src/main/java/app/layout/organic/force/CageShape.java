package app.layout.organic.force;

/**
 * A shape a cage restricts nodes to, or bounds them with.
 */
public abstract class CageShape {
  /** Whether the point lies in the shape. */
  public abstract boolean contains(double x, double y);
}
