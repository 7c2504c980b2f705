package app.layout.align;

import app.reflect.NodeValueMap;
import java.util.Comparator;

/**
 * Orders keys by how often they occur (the count in the map), most frequent first.
 */
public class RankComparator implements Comparator {
  private final NodeComparator owner;
  private final NodeValueMap counts;

  public RankComparator(NodeComparator owner, NodeValueMap counts) {
    this.owner = owner;
    this.counts = counts;
  }

  public int compare(Object a, Object b) {
    // Comparing b before a reverses the order, so counts 5 and 2 put the 5 first. Equal counts
    // compare as zero.
    return Integer.compare(counts.getInt(b), counts.getInt(a));
  }
}
