// Stand-in for the graph library's absent core: the overlap finder of the segment labeler (overlaps by segment, overlap count)
package app.chart.labels2;

import java.util.HashMap;
import java.util.Map;

public class OverlapFinder {
  private final Map overlaps = new HashMap();
  private int count;

  public static Map overlapsOf(OverlapFinder f) { return f.overlaps; }
  public static void countOverlap(OverlapFinder f) { f.count++; }
}
