package graph.layout;

/**
 * The two sides of a bipartition.
 */
public final class Side {
  /**
   * The Bipartite values themselves, so a side is the same object as its color.
   */
  public static final Object FIRST = Bipartite.RED;
  public static final Object SECOND = Bipartite.BLUE;

  private Side() {
  }
}
