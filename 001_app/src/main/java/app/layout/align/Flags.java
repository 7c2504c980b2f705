package app.layout.align;

/**
 * Debug switch of the align loops (non-zero stops them after one round).
 */
public class Flags {
  /**
   * Zero by default, so the loops run in full unless this is set.
   */
  public static int mode;
}
