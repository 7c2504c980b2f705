package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.ValueReader;

public class IncrementalLayouter {
  public static boolean stopFlag;

  public static final Object STRAIGHT_EDGES_KEY = "app.chart.labels.IncrementalLayouter.STRAIGHT_EDGES_KEY";

  public static boolean hasPortConstraint(LayoutEdge a0, ValueReader a1) {
    return false;
  }

  public static boolean hasGroupConstraint(LayoutEdge a0, ValueReader a1) {
    return false;
  }
}
