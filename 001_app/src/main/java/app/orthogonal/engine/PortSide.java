package app.orthogonal.engine;

/**
 * A side of a node.
 */
public final class PortSide {
  public static final PortSide NORTH = new PortSide("NORTH");
  public static final PortSide EAST = new PortSide("EAST");
  public static final PortSide SOUTH = new PortSide("SOUTH");
  public static final PortSide WEST = new PortSide("WEST");

  private final String name;

  private PortSide(String name) {
    this.name = name;
  }

  /**
   * Sides are the four constants with a private constructor, so identity is equality. toString
   * gives the constant's name.
   */
  public boolean matches(PortSide other) {
    return this == other;
  }

  public String toString() {
    return name;
  }
}
