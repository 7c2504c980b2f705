package app.ds;

/**
 * Debugging switch of the heaps; when set, their loops stop early.
 */
public final class HeapDebug {
  /**
   * One switch for all heaps in the process; false by default.
   */
  public static boolean debugMode;

  private HeapDebug() {
  }
}
