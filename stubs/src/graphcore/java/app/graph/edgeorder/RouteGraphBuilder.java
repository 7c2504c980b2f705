// Stand-in for the graph library's absent core: the route graph builder of the planar router (maps, costs, chains)
package app.graph.edgeorder;

import app.layout.core.EdgeInfo;
import app.layout.planar.GraphPath;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RouteGraphBuilder {
  private final GraphPath path;
  private final EdgeOrderSupport routing;
  private final Graph2 graph = new Graph2();
  private final EdgeSettingsMap flags = graph.createEdgeMap();
  private final Map<LayoutNode, Integer> slots = new HashMap<>();
  private final Map<LayoutNode, String> labels = new HashMap<>();
  private final Map<LayoutEdge, List> chains = new HashMap<>();
  private final Map<EdgeInfo, Integer> offsets = new HashMap<>();
  private final Map<LayoutEdge, Double> costs = new HashMap<>();
  private final Map<List, LayoutNodeList> mirrors = new IdentityHashMap<>();
  private final Map<LayoutEdge, LayoutEdge> originals = new HashMap<>();
  private final Map<LayoutEdge, LayoutNodeList> prepared = new HashMap<>();
  private Object costProvider;
  private EdgeSettingsMap targetPortMap;
  private EdgeSettingsMap sourcePortMap;

  public RouteGraphBuilder(GraphPath path, EdgeOrderSupport routing) {
    this.path = path;
    this.routing = routing;
  }

  public static EdgeSettingsMap flagsOf(RouteGraphBuilder b) {
    return b.flags;
  }

  public void setSourcePortMap(EdgeSettingsMap map) { this.sourcePortMap = map; }
  public void setTargetPortMap(EdgeSettingsMap map) { this.targetPortMap = map; }

  /** Records the edge and the list it is routed against. */
  public void prepare(LayoutEdge edge, LayoutNodeList list) { prepared.put(edge, list); }

  /** The route graph, empty until the caller adds to it. */
  public Graph2 getGraph() { return graph; }

  public int getSlot(LayoutNode n) { return slots.getOrDefault(n, 0); }
  public void setLabel(LayoutNode n, String label) { labels.put(n, label); }

  /** The chain recorded for the edge, or null. */
  public List getChain(LayoutEdge e) { return chains.get(e); }

  public int getOffset(EdgeInfo info) { return offsets.getOrDefault(info, 0); }

  public void setCost(LayoutEdge e, double cost) { costs.put(e, cost); }

  /** Whether a mirror chain was recorded for the chain. */
  public boolean isSplit(List chain) { return mirrors.containsKey(chain); }
  public LayoutNodeList getMirror(List chain) { return mirrors.get(chain); }

  public Object getCostProvider() { return costProvider; }

  public LayoutEdge getOriginal(LayoutEdge routeEdge) { return originals.get(routeEdge); }

  public void dispose() {
    prepared.clear();
    originals.clear();
  }
}
