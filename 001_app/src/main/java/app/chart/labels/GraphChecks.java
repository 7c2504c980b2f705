package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class GraphChecks {
  public static boolean isCyclic(Object a0) {  // if (GraphChecks.isCyclic(m1))
    return false;
  }
}
