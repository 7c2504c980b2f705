package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

import java.util.Collection;

public class BaseTextOption {
  public static Collection candidatesFor(Object a0, Object a1, Object a2) {  // return cost + collectionPenalty(BaseTextOption.candidatesFor(graph, edge, true)) + collectionPenalty
    return null;
  }
}
