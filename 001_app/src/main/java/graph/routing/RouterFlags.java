package graph.routing;

/**
 * Debug switch of the router's loops.
 */
public class RouterFlags {
  /**
   * Static and mutable, so setting it affects every user of this class.
   */
  public static boolean altMode;
}
