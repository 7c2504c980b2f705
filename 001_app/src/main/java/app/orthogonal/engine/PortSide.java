package app.orthogonal.engine;
// h26b draft: members from their callers; bodies still to write.

public class PortSide {
  public static final Object NORTH = "app.orthogonal.engine.PortSide.NORTH";

  public static final Object EAST = "app.orthogonal.engine.PortSide.EAST";

  public static final Object SOUTH = "app.orthogonal.engine.PortSide.SOUTH";

  public static final Object WEST = "app.orthogonal.engine.PortSide.WEST";
}
