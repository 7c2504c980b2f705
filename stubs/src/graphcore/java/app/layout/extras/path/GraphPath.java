// Stand-in for the graph library's absent core: the path layout of the split graph (providers, fixed items, edge map; routes nothing)
package app.layout.extras.path;

import app.layout.extras.LayoutGraph2;
import app.orthogonal.engine.RowItem;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.*;

public class GraphPath {
  private final LayoutGraph2 graph;
  private final Map<LayoutEdge, LayoutEdge> edgeMap = new HashMap<>();
  private final Set<LayoutEdge> fixedEdges = new HashSet<>();
  private final Set<LayoutNode> fixedNodes = new HashSet<>();
  private final List<Object> providers = new ArrayList<>();
  private Object start;
  private int mode;

  public GraphPath(LayoutGraph2 graph) { this.graph = graph; }

  public void mapEdge(LayoutEdge from, LayoutEdge to) { edgeMap.put(from, to); }
  public void addFixedEdge(LayoutEdge e) { fixedEdges.add(e); }
  public void addFixedNode(LayoutNode n) { fixedNodes.add(n); }
  public void initialize() { }
  public void addProvider(RowItem p) { providers.add(p); }
  public void addProvider(ValueProvider p) { providers.add(p); }
  public void removeProvider(ValueProvider p) { providers.remove(p); }
  public void removeProvider(RowItem p) { providers.remove(p); }
  public void setMode(int mode) { this.mode = mode; }
  public void setStart(Object s) { start = s; }
  /** The start set for the path (the same for every edge). */
  public Object getStartCandidate(LayoutEdge e) { return start; }
  public void reset() { edgeMap.clear(); fixedEdges.clear(); fixedNodes.clear(); }
  public void dispose() { reset(); providers.clear(); }
}
