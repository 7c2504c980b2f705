// Stand-in for the graph library's absent core: the label candidates of an edge end (none: the candidate search is absent)
package app.chart.labels2;

import java.util.Collection;
import java.util.Collections;

public class BaseTextOption {
  /** No candidates: the candidate search is absent. */
  public static Collection candidatesFor(Object graph, Object edge, boolean source) { return Collections.emptyList(); }
}
