// Stand-in for the graph library's absent core: the planar embedding info of a graph (edge pairs, groups, order and lengths as registered; embeds nothing)
package app.layout.planar;

import app.graph.edgeorder.EdgeOrderSupport;
import app.graph.edgeorder.EmbeddingResult;
import app.layout.core.EdgeInfo;
import app.layout.view.EdgeGroup;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphPath extends app.layout.planar.DynamicValueField {
  private final Graph2 graph;
  private final List<EdgeOrderSupport> listeners = new ArrayList<>();
  private final Map<LayoutEdge, LayoutEdge> partners = new HashMap<>();
  private final Map<LayoutEdge, LayoutEdge> next = new HashMap<>();
  private final Map<LayoutEdge, EdgeInfo> infos = new HashMap<>();
  private final Map<LayoutEdge, EdgeGroup> groups = new HashMap<>();
  private final Map<LayoutEdge, Integer> lengths = new HashMap<>();
  private final Set<LayoutEdge> registered = new HashSet<>();
  private final Set<LayoutEdge> incoming = new HashSet<>();
  private final XNodeList order = new XNodeList();
  private final List<EmbeddingResult> attached = new ArrayList<>();
  private Embedding embedding;

  public GraphPath(Graph2 graph) { this.graph = graph; }

  public Graph2 getGraph() { return graph; }
  public void addListener(EdgeOrderSupport l) { listeners.add(l); }
  /** The edge registered as the other half of the edge. */
  public LayoutEdge getOpposite(LayoutEdge e) { return partners.get(e); }
  public LayoutEdge getPartner(LayoutEdge e) { return partners.get(e); }
  public Object getTwin(LayoutEdge e) { return partners.get(e); }
  public EdgeInfo getEdgeInfo(LayoutEdge e) { return infos.get(e); }
  public void setCurrent(EdgeInfo info) { }
  public boolean isIncoming(LayoutEdge e) { return incoming.contains(e); }
  public boolean contains(LayoutNode n) { return n.getGraph() == graph; }
  public EdgeGroup getGroup(LayoutEdge e) { return groups.get(e); }
  public void registerEdge(LayoutEdge e) { registered.add(e); if (!order.contains(e)) order.add(e); }
  /** The embedding as set, or one holding the registered order when none was set. */
  public Embedding getEmbedding() { return embedding != null ? embedding : new Embedding(order); }
  public void attach(EmbeddingResult r) { attached.add(r); }
  public void detach(EmbeddingResult r) { attached.remove(r); }
  public void update() { }
  /** The edge after this one in the registered order, or null. */
  public LayoutEdge getNextEdge(LayoutEdge e) {
    LayoutEdge n = next.get(e);
    if (n != null) return n;
    int i = order.indexOf(e);
    return i >= 0 && i + 1 < order.size() ? (LayoutEdge) order.get(i + 1) : null;
  }
  public void insertEdgeFirst(LayoutEdge e) { order.remove(e); order.add(0, e); }
  public Object mapEdge(LayoutEdge e) { return partners.get(e); }
  public void rebuild() { }
  public void applyEdges(XNodeList edges) { order.clear(); order.addAll(edges); }
  /** The edges in registered order (the embedding keeps one order for all). */
  public EdgeCursor getEdgesOf(LayoutEdge e) { return order.toView(); }
  public void restoreEdges() { }
  public void clearEmbedding() { embedding = null; }
  public int getLength(LayoutEdge e) { return lengths.getOrDefault(e, 0); }
  public void release() { reset(); }
  public void reset() { partners.clear(); next.clear(); infos.clear(); groups.clear(); registered.clear(); order.clear(); }
  /** Inserts the new edge into the group between the two edges (as the partner of the first). */
  public void insertEdge(EdgeGroup group, LayoutEdge edge, LayoutEdge before, LayoutEdge after) {
    groups.put(edge, group);
    next.put(edge, after);
    if (before != null) next.put(before, edge);
  }
  /** An edge order of the graph, as given. */
  public static class Embedding {
    private final XNodeList edges = new XNodeList();

    public Embedding(java.util.Collection<?> edges) { this.edges.addAll(edges); }

    public XNodeList toEdgeList() {
      XNodeList copy = new XNodeList();
      copy.addAll(edges);
      return copy;
    }
  }

  public void insertEdgeBetween(LayoutEdge edge, Object before, Object after) {
    if (before instanceof LayoutEdge) next.put((LayoutEdge) before, edge);
    if (after instanceof LayoutEdge) next.put(edge, (LayoutEdge) after);
  }

  // members the graph API wrapper PlanarInformationImpl calls
  public void dispose() { }
  public void setType(LayoutNode p0, int p1) { }
  public int getType(LayoutNode p0) { return 0; }
  public boolean isCrossing(LayoutNode p0) { return false; }
  public void markAsCrossing(LayoutNode p0) { }
  public void markAsBend(LayoutNode p0) { }
  public boolean isBend(LayoutNode p0) { return false; }
  public boolean isVertex(LayoutNode p0) { return false; }
  public void markAsVertex(LayoutNode p0) { }
  public int countCrossings() { return 0; }
  public Object /*Face[]*/[] splitFace(PlanarFace p0, LayoutEdge p1) { return null; }
  public Object /*Face[]*/[] splitFace(PlanarFace p0, LayoutEdge p1, LayoutEdge p2, LayoutEdge p3) { return null; }
  public void splitFaceWithSelfLoop(LayoutEdge p0, LayoutEdge p1) { }
  public Object /*Face*/ bridgeFace(LayoutEdge p0, LayoutEdge p1, LayoutEdge p2) { return null; }
  public Object /*Face*/ bridgeFace(LayoutEdge p0) { return null; }
  public void unsplitFace(LayoutEdge p0) { }
  public void insertNodeWithEdge(LayoutEdge p0, LayoutNode p1, PlanarFace p2) { }
  public app.reflect.LayoutNode subdivideEdge(LayoutEdge p0) { return null; }
  public app.reflect.XNodeList subdivideEdge(LayoutEdge p0, int p1) { return null; }
  public app.reflect.LayoutEdge unsubdivideEdge(LayoutNode p0) { return null; }
  public void addSubdivisionHandler(BaseDocument p0) { }
  public void removeSubdivisionHandler(BaseDocument p0) { }
  public app.reflect.EdgeCursor getCurrentPath(LayoutEdge p0) { return null; }
  public app.reflect.LayoutEdge getUnsplitEdge(LayoutEdge p0) { return null; }
  public void updateEdgeRecoveryInfo(LayoutEdge p0, XNodeList p1, int p2) { }
  public void doEdgeRecovery() { }
  public void doRemoveOriginalEdges(XNodeList p0) { }
  public void markAsOriginalEdge(LayoutEdge p0) { }
  public void checkEdgeRecovery() { }
  public void showEdgeRecoveryInfo(boolean p0) { }
}
