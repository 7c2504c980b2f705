package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import java.util.Collection;

public class PartialSet {
  public static Collection nodesOf(PartialSet a0) {
    return null;
  }
}
