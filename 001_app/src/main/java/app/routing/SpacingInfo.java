package app.routing;

/**
 * The corner items of a split node (null until found).
 */
public class SpacingInfo {
  /**
   * Public fields, written directly by the code that finds the corners.
   */
  public Object southEast;

  public Object northWest;

  public Object southWest;

  public Object northEast;
}
