package app.layout.extras.routing;

/**
 * Debug switch of the routing stages' loops (non-zero stops them after one round).
 */
public class Constants {
  /**
   * Zero, so the loops that check it run to completion.
   */
  public static final int CHECK_FLAG = 0;
}
