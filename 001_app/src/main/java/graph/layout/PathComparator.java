package graph.layout;

import java.util.Comparator;

/**
 * Orders the candidate paths of a path iterator by their cost, cheapest first.
 */
public class PathComparator implements Comparator {
  private final PathIterator2 owner;

  public PathComparator(PathIterator2 owner) {
    this.owner = owner;
  }

  public int compare(Object a, Object b) {
    // Double.compare sorts NaN last and -0.0 before 0.0. The owner is not read here.
    return Double.compare(((ChainedEntry) a).cost, ((ChainedEntry) b).cost);
  }
}
