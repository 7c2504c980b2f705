// Stand-in for the graph library's absent core: the port assignment of the tick generator (nodes, edge counts, candidate sets given)
package app.chart.labels2;

import app.layout.extras.PortCandidateSet;
import app.reflect.LayoutNode;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;

public class PortAssignment {
  private final ValueReader graph;
  private final TNodeList nodes;
  private final Map<LayoutNode, PortCandidateSet> candidates = new HashMap<>();

  public PortAssignment(ValueReader graph, TNodeList nodes) { this.graph = graph; this.nodes = nodes; }

  public ValueReader getGraph() { return graph; }
  public TNodeList nodes() { return nodes; }
  /** The number of edges at the node (its degree). */
  public int getEdges(LayoutNode n) { return n.degree(); }
  public void setCandidates(LayoutNode n, PortCandidateSet set) { candidates.put(n, set); }
  public PortCandidateSet getCandidates(LayoutNode n) { return candidates.get(n); }
}
