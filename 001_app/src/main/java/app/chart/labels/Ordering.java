package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class Ordering {
  public static void topologicalSort(Object a0, Object a1) {  // Ordering.topologicalSort(m1, rank);
  }
}
