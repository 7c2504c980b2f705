package app.routing;
// h26b draft: members from their callers; bodies still to write.

public class SpacingInfo {
  public Object southEast;

  public Object northWest;

  public Object southWest;

  public Object northEast;
}
