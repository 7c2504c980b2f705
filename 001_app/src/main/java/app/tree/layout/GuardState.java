package app.tree.layout;

/**
 * Debug guard of the tree layouters' loops: non-zero stops them after one round.
 */
public class GuardState {
  /**
   * Static and shared by every layouter; zero lets the loops run in full.
   */
  public static int level;
}
