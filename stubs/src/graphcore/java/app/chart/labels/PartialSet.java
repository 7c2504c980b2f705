// Stand-in for the graph library's absent core: the partial layouter's node set
package app.chart.labels;

import java.util.Collection;

public class PartialSet {
  private final Collection nodes;

  public PartialSet(Collection nodes) { this.nodes = nodes; }

  public static Collection nodesOf(PartialSet s) { return s.nodes; }
}
