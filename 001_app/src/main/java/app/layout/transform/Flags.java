package app.layout.transform;

/**
 * Debug switch of the transform loops.
 */
public class Flags {
  /**
   * Starts false. Nothing here sets it.
   */
  public static boolean enabled;
}
