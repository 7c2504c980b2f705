// Stand-in for the graph library's absent core: the port assignment of the tick generator (nodes, edge counts, candidate sets given)
package app.chart.labels2;

import app.layout.extras.LayoutGraph2;
import app.layout.extras.PortCandidateSet;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.util.HashMap;
import java.util.Map;

public class PortAssignment {
  private final LayoutGraph2 graph;
  private final TNodeList nodes;
  private final Map<LayoutNode, PortCandidateSet> candidates = new HashMap<>();

  public PortAssignment(LayoutGraph2 graph, TNodeList nodes) { this.graph = graph; this.nodes = nodes; }

  public LayoutGraph2 getGraph() { return graph; }
  public NodeCursor nodes() { return nodes.cursor(); }
  /** The edges at the node. */
  public XNodeList getEdges(LayoutNode n) { return new XNodeList(n.edges()); }
  public void setCandidates(LayoutNode n, PortCandidateSet set) { candidates.put(n, set); }
}
