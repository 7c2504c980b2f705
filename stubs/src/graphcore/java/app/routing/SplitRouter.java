// Stand-in for the graph library's absent core: the router state of the node split router
package app.routing;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SplitRouter {
  private final Map<LayoutNode, XNodeList> nodeEdges = new HashMap<>();
  private final Map<LayoutNode, XNodeList> chains = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> opposites = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> sides = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> splits = new HashMap<>();
  private final List<LayoutNode> nodes = new ArrayList<>();
  private final Set<LayoutEdge> cleared = new HashSet<>();
  private final List<LayoutEdge[]> attached = new ArrayList<>();

  public XNodeList nodesOf(LayoutNode node) {
    return nodeEdges.computeIfAbsent(node, n -> new XNodeList());
  }

  public LayoutEdge opposite(LayoutEdge edge) {
    return opposites.get(edge);
  }

  public LayoutEdge sideOf(LayoutEdge edge) {
    return sides.get(edge);
  }

  public void addNode(LayoutNode node) {
    nodes.add(node);
  }

  public XNodeList chainAt(LayoutNode node) {
    return chains.computeIfAbsent(node, n -> new XNodeList());
  }

  public void setChain(LayoutNode node, XNodeList chain) {
    chains.put(node, chain);
  }

  public void clearEdge(LayoutEdge edge) {
    cleared.add(edge);
  }

  /** The edge recorded as the split partner of the given one. */
  public LayoutEdge splitEdge(LayoutEdge edge) {
    return splits.get(edge);
  }

  public SplitRouter graphState() {
    return this;
  }

  public void attachAfter(LayoutNode node, LayoutEdge after, LayoutEdge edge) {
    attached.add(new LayoutEdge[] {after, edge});
  }
}
