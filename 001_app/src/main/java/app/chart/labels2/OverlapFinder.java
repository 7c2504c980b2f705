package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class OverlapFinder {
  public static Object overlapsOf(OverlapFinder a0) {
    return null;
  }

  public static void countOverlap(OverlapFinder a0) {
  }
}
