package app.layout.route;

/**
 * Debug switch of the route loops (set: they stop after one round).
 */
public class RouteFlags {
  /**
   * Starts false, so the loops run every round unless it is set.
   */
  public static boolean flag;
}
