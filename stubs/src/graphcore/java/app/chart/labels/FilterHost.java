// Stand-in for the graph library's absent core: the owner of the route filter (the edges it accepts)
package app.chart.labels;

import app.reflect.LayoutEdge;
import java.util.Set;

public class FilterHost {
  private final Set<LayoutEdge> accepted;

  public FilterHost(Set<LayoutEdge> accepted) { this.accepted = accepted; }

  public static boolean accepts(FilterHost h, LayoutEdge e) { return h.accepted.contains(e); }
}
