package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class FilterHost {
  public static boolean accepts(FilterHost a0, LayoutEdge a1) {
    return false;
  }
}
