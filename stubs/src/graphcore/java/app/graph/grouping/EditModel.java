// Stand-in for the graph library's absent core: the group hierarchy of a graph (parents, children, group and folder nodes)
package app.graph.grouping;

import app.graph.Action2;
import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import javax.swing.tree.TreePath;

/**
 * The nesting of a root graph's nodes, kept in a mirror tree: every node of the managed graphs has a mirror node,
 * linked under the mirror of its parent (a group node, a folder node owning an inner graph, or the root). Group
 * and folder flags, inner graphs and inter-edge records are plain sets and maps. A listener on each managed graph
 * keeps the mirror up to date.
 */
public class EditModel {
  /** The library's switch; off. */
  public static boolean FLAG;

  private static final Map MODELS = new WeakHashMap();

  /**
   * The mirror tree: edges go from a child's mirror to its parent's (the adjacency iterators take
   * a mirror's children as the sources of its incoming y chain, its parent edge as its x head).
   */
  static final class Mirror extends Graph2 {
    LayoutEdge linkNodes(LayoutNode child, LayoutNode parent) {
      return parent == null ? null : createEdge(child, parent);
    }

    LayoutNode parentOf(LayoutNode mirror) {
      LayoutEdge up = mirror.getXHead();
      return up == null ? null : up.target();
    }
  }

  private final Graph2 root;
  private final Mirror editor = new Mirror();
  private final LayoutNode rootMirror;
  private final Map newNodeMap = new HashMap();
  private final Map originalMap = new HashMap();
  private final Map graphNodeMap = new HashMap();
  private final Map nodesOf = new HashMap();
  private final Set groups = new HashSet();
  private final Map innerGraphs = new HashMap();
  private final Map interEdges = new HashMap();
  private final List listeners = new ArrayList();
  private int modCount;

  public EditModel(Graph2 root) {
    this.root = root;
    this.rootMirror = editor.createNode();
    manage(root, rootMirror);
    if (root instanceof diagram.view.Graph2) {
      ((diagram.view.Graph2) root).setEditModel(this);
    }
  }

  /** Puts a graph under the model: its nodes get mirrors under the given mirror node. */
  private void manage(Graph2 g, LayoutNode mirror) {
    MODELS.put(g, this);
    graphNodeMap.put(g, mirror);
    LayoutNodeList nodes = new LayoutNodeList();
    nodesOf.put(g, nodes);
    for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
      LayoutNode v = nc.current();
      LayoutNode m = editor.createNode();
      newNodeMap.put(v, m);
      originalMap.put(m, v);
      editor.linkNodes(m, mirror);
      nodes.add(v);
    }
    g.addGraphListener(new HierarchyGraphListener(this));
  }

  public static EditModel forGraph(Graph2 g) {
    return g == null ? null : (EditModel) MODELS.get(g);
  }

  public static EditModel of(Graph2 g) {
    return forGraph(g);
  }

  /** The graph as the view graph that keeps selection. */
  public static diagram.view.Graph2 getModel(Graph2 g) {
    return (diagram.view.Graph2) g;
  }

  public Graph2 getRootGraph() {
    return root;
  }

  public boolean managesGraph(Graph2 g) {
    return graphNodeMap.containsKey(g);
  }

  // --- parents and children

  private LayoutNode original(LayoutNode mirror) {
    return mirror == null ? null : (LayoutNode) originalMap.get(mirror);
  }

  private LayoutNode mirror(LayoutNode v) {
    return v == null ? rootMirror : (LayoutNode) newNodeMap.get(v);
  }

  public LayoutNode getParent(LayoutNode v) {
    LayoutNode m = mirror(v);
    return m == null ? null : original(editor.parentOf(m));
  }

  public LayoutNode parentOf(LayoutNode v) {
    return getParent(v);
  }

  public LayoutNode getParentOf(LayoutNode v) {
    return getParent(v);
  }

  public LayoutNode getGroupNode(LayoutNode v) {
    return getParent(v);
  }

  public void setParent(LayoutNode v, LayoutNode parent) {
    LayoutNode m = mirror(v);
    if (m != null) {
      reattach(this, m, mirror(parent), m.getXHead(), isCollapsed(v));
    }
  }

  public NodeCursor getChildren(LayoutNode v) {
    TNodeList children = new TNodeList();
    LayoutNode m = mirror(v);
    if (m != null) {
      for (LayoutEdge e = m.getYHead(); e != null; e = e.nextInEdge()) {
        children.add(original(e.source()));
      }
    }
    return children.nodeCursor();
  }

  /** Makes the listed nodes children of their current parents again (after a group was unlinked). */
  public void setChildren(TNodeList nodes) {
    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      LayoutNode v = (LayoutNode) it.next();
      setParent(v, getParent(v));
    }
  }

  public void adoptChildren(TNodeList nodes, LayoutNode parent) {
    for (Iterator it = nodes.iterator(); it.hasNext(); ) {
      setParent((LayoutNode) it.next(), parent);
    }
  }

  public void reparent(TNodeList nodes, LayoutNode parent) {
    adoptChildren(nodes, parent);
  }

  public boolean isDescendantOf(LayoutNode v, LayoutNode ancestor) {
    for (LayoutNode p = getParent(v); p != null; p = getParent(p)) {
      if (p == ancestor) {
        return true;
      }
    }
    return false;
  }

  public Iterator nodeIterator() {
    return new ArrayList(newNodeMap.keySet()).iterator();
  }

  public void removeNode(LayoutNode v) {
    Graph2 g = v.getGraph();
    if (g != null) {
      g.removeNode(v);
    }
  }

  // --- group and folder nodes

  public boolean isGroupNode(LayoutNode v) {
    return groups.contains(v);
  }

  public void markAsGroup(LayoutNode v) {
    groups.add(v);
    modCount++;
  }

  /** The node is no group any more; its children move up to its parent. */
  public void unlinkGroup(LayoutNode v) {
    groups.remove(v);
    adoptChildren(new TNodeList(getChildren(v)), getParent(v));
  }

  public boolean isFolder(LayoutNode v) {
    return innerGraphs.containsKey(v);
  }

  public boolean isCollapsed(LayoutNode v) {
    return isFolder(v);
  }

  public boolean isContainerNode(LayoutNode v) {
    return isGroupNode(v) || isFolder(v);
  }

  public boolean hasSubgraph(LayoutNode v) {
    return isFolder(v);
  }

  public boolean hasInnerGraph(LayoutNode v) {
    return isFolder(v);
  }

  public Graph2 getSubgraph(LayoutNode v) {
    return (Graph2) innerGraphs.get(v);
  }

  public Graph2 getInnerGraph(LayoutNode v) {
    return getSubgraph(v);
  }

  public Graph2 getGroupGraph(LayoutNode v) {
    return getSubgraph(v);
  }

  public void setGroupGraph(LayoutNode v, Graph2 inner) {
    if (inner == null) {
      innerGraphs.remove(v);
      return;
    }
    innerGraphs.put(v, inner);
    if (!managesGraph(inner)) {
      manage(inner, mirror(v));
    }
    modCount++;
  }

  /** Makes the node a folder with an empty inner graph of the root graph's kind. */
  public void group(LayoutNode v) {
    if (!isFolder(v)) {
      setGroupGraph(v, graphFactory != null ? graphFactory.createGraph(null)
          : root instanceof diagram.view.Graph2 ? new diagram.view.Graph2() : new Graph2());
    }
    groups.remove(v);
  }

  /** The folder becomes a group node again; its inner graph is dropped. */
  public void ungroup(LayoutNode v) {
    innerGraphs.remove(v);
    groups.add(v);
    modCount++;
  }

  public LayoutNode getNodeForGraph(Graph2 g) {
    return original((LayoutNode) graphNodeMap.get(g));
  }

  public LayoutNode getGroupNodeOf(Graph2 g) {
    return getNodeForGraph(g);
  }

  public Graph2 getParentGraph(Graph2 g) {
    LayoutNode owner = getNodeForGraph(g);
    return owner == null ? null : owner.getGraph();
  }

  /** The innermost managed graph that contains both graphs. */
  public Graph2 commonGraph(Graph2 a, Graph2 b) {
    Set up = new HashSet();
    for (Graph2 g = a; g != null; g = getParentGraph(g)) {
      up.add(g);
    }
    for (Graph2 g = b; g != null; g = getParentGraph(g)) {
      if (up.contains(g)) {
        return g;
      }
    }
    return root;
  }

  PathFrame frameOf(Graph2 g) {
    return new PathFrame(this, getParentGraph(g), getNodeForGraph(g));
  }

  /** The tree path from the root graph down to a graph or node. */
  public Object[] getPath(Object o) {
    return getPath(o, false);
  }

  public Object[] getPath(Object o, boolean includeLast) {
    List path = new ArrayList();
    Graph2 g = o instanceof LayoutNode ? ((LayoutNode) o).getGraph() : (Graph2) o;
    if (o instanceof LayoutNode) {
      for (LayoutNode p = getParent((LayoutNode) o); p != null; p = getParent(p)) {
        path.add(0, p);
      }
    } else {
      for (LayoutNode p = getNodeForGraph(g); p != null; p = getParent(p)) {
        path.add(0, p);
      }
    }
    path.add(0, root);
    if (includeLast && o instanceof LayoutNode) {
      path.add(o);
    }
    return path.toArray();
  }

  // --- inter-edges: edges that stand for an edge between nodes of other graphs

  public boolean isInterEdge(LayoutEdge e) {
    return interEdges.containsKey(e);
  }

  public void registerInterEdge(LayoutEdge e, LayoutNode realSource, LayoutNode realTarget) {
    interEdges.put(e, new RadialLayout(realSource, realTarget));
  }

  RadialLayout layoutOf(LayoutEdge e) {
    return (RadialLayout) interEdges.get(e);
  }

  public LayoutNode getRealSource(LayoutEdge e) {
    RadialLayout r = layoutOf(e);
    return r == null ? e.source() : r.getSource();
  }

  public LayoutNode getRealTarget(LayoutEdge e) {
    RadialLayout r = layoutOf(e);
    return r == null ? e.target() : r.getTarget();
  }

  public void setRealEnds(LayoutEdge e, LayoutNode realSource, LayoutNode realTarget) {
    RadialLayout r = layoutOf(e);
    if (r == null) {
      registerInterEdge(e, realSource, realTarget);
    } else {
      r.setEnds(realSource, realTarget);
    }
  }

  public Map getInterEdgeData(LayoutEdge e) {
    RadialLayout r = layoutOf(e);
    if (r == null) {
      registerInterEdge(e, e.source(), e.target());
      r = layoutOf(e);
    }
    return r.getAttributes();
  }

  public LayoutNode getSource(LayoutEdge e) {
    return getRealSource(e);
  }

  public LayoutNode getTarget(LayoutEdge e) {
    return getRealTarget(e);
  }

  public LayoutNode sourceNodeOf(LayoutEdge e) {
    return getRealSource(e);
  }

  public LayoutNode targetNodeOf(LayoutEdge e) {
    return getRealTarget(e);
  }

  /** An inter-edge stands for an edge whose ends lie elsewhere. */
  public boolean isReversed(LayoutEdge e) {
    return isInterEdge(e);
  }

  public void reattach(LayoutEdge e, LayoutNode realSource, LayoutNode realTarget) {
    setRealEnds(e, realSource, realTarget);
  }

  public void disconnect(LayoutEdge e) {
    interEdges.remove(e);
  }

  // --- data providers

  public ValueReader getParentMap() {
    return new ParentNodeMap(this);
  }

  public ValueReader getParentIds() {
    return getParentMap();
  }

  public ValueReader getIdMap() {
    return new Action2() {
      public Object get(Object node) {
        return node;
      }
    };
  }

  public ValueReader getNodeIds() {
    return getIdMap();
  }

  public ValueReader getFlags() {
    return new GroupFlagMapping(this);
  }

  public ValueReader getFoldState() {
    return new Action2() {
      public Object get(Object node) {
        return isCollapsed((LayoutNode) node) ? Boolean.TRUE : Boolean.FALSE;
      }

      public boolean getBool(Object node) {
        return isCollapsed((LayoutNode) node);
      }
    };
  }

  // --- selection through the view graph

  public boolean isApplied(Graph2 g) {
    return g instanceof diagram.view.Graph2 && !((diagram.view.Graph2) g).isSelectionEmpty();
  }

  public void apply(Graph2 g, TNodeList nodes) {
    if (g instanceof diagram.view.Graph2) {
      ((diagram.view.Graph2) g).select(nodes.nodeCursor());
    }
  }

  public void applyNodes(TNodeList nodes) {
    apply(root, nodes);
  }

  public void select(TNodeList nodes, LayoutNode node) {
    apply(root, nodes);
    if (node != null && root instanceof diagram.view.Graph2) {
      ((diagram.view.Graph2) root).setSelected(node, true);
    }
  }

  // --- listeners

  public void addHierarchyListener(HierarchyListener l) {
    listeners.add(l);
  }

  public void removeHierarchyListener(HierarchyListener l) {
    listeners.remove(l);
  }

  public void fireHierarchyEvent(HierarchyEvent e) {
    modCount++;
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext(); ) {
      ((HierarchyListener) it.next()).onHierarchyEvent(e);
    }
  }

  // --- access for the hierarchy's helpers

  static Map getOriginalMap(EditModel m) {
    return m.originalMap;
  }

  static Map getNodeMap(EditModel m) {
    return m.originalMap;
  }

  static Map getNewNodeMap(EditModel m) {
    return m.newNodeMap;
  }

  static Map getGraphNodeMap(EditModel m) {
    return m.graphNodeMap;
  }

  static Mirror getEditor(EditModel m) {
    return m.editor;
  }

  static LayoutNodeList getNodesOf(EditModel m, Graph2 g) {
    LayoutNodeList nodes = (LayoutNodeList) m.nodesOf.get(g);
    if (nodes == null) {
      nodes = new LayoutNodeList();
      m.nodesOf.put(g, nodes);
    }
    return nodes;
  }

  static LayoutNode getMirrorNode(EditModel m, LayoutNode v) {
    return m.mirror(v);
  }

  static LayoutNode getParentOf(EditModel m, LayoutNode mirror) {
    return m.editor.parentOf(mirror);
  }

  /** The graph whose nodes hang under the given mirror node. */
  static Graph2 getGraphOf(EditModel m, LayoutNode mirror) {
    for (Iterator it = m.graphNodeMap.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry e = (Map.Entry) it.next();
      if (e.getValue() == mirror) {
        return (Graph2) e.getKey();
      }
    }
    return m.root;
  }

  static TNodeList toNodeList(EditModel m, TNodeList nodes) {
    return new TNodeList(nodes);
  }

  /** Moves a mirror node under another mirror node. */
  static void reattach(EditModel m, LayoutNode mirror, LayoutNode newParent, LayoutEdge link, boolean collapsed) {
    if (link != null && link.getGraph() == m.editor) {
      m.editor.removeEdge(link);
    }
    m.editor.linkNodes(mirror, newParent);
    m.modCount++;
  }

  static int getModCount(EditModel m) {
    return m.modCount;
  }

  static void onStructureChanged(EditModel m) {
    m.modCount++;
  }

  // --- names the hierarchy's walkers use

  public NodeCursor childrenOf(LayoutNode v) {
    return getChildren(v);
  }

  public Iterator iteratorOver(NodeCursor nodes) {
    return new TNodeList(nodes).iterator();
  }

  // --- group creation (GroupAction)

  /** A new group node in the graph, at the top of the hierarchy. */
  public LayoutNode create(Graph2 g) {
    LayoutNode v = g instanceof diagram.view.Graph2 ? ((diagram.view.Graph2) g).createNode() : g.createNode();
    markAsGroup(v);
    return v;
  }

  /** A new group node in the graph of the nodes, under the parent of the first of them. */
  public LayoutNode createFrom(TNodeList nodes) {
    LayoutNode first = nodes.firstElement();
    LayoutNode v = create(first.getGraph());
    setParent(v, getParent(first));
    return v;
  }

  /** The node as a group node. */
  public LayoutNode wrapNode(LayoutNode v) {
    markAsGroup(v);
    return v;
  }

  /** Makes the nodes children of the group node. */
  public void attach(TNodeList nodes, LayoutNode group) {
    adoptChildren(nodes, group);
  }

  /** The children of the group node (null: of the top) as GroupNodeState walks them. */
  public NodeCursor newCursor(LayoutNode v) {
    return getChildren(v);
  }

  // what JBHierarchyManager and LayeredGraph2DRenderer call
  private app.reflect.GraphFactory graphFactory;

  /** A model whose folder nodes get inner graphs made by the given factory. */
  public EditModel(Graph2 root, app.reflect.GraphFactory factory) {
    this(root);
    this.graphFactory = factory;
  }

  /** The model that manages this model's root graph. */
  public EditModel getGroupingManager() {
    EditModel m = forGraph(root);
    return m != null ? m : this;
  }

  /** Whether the node belongs to a graph of this hierarchy. */
  public boolean containsNode(LayoutNode v) {
    return newNodeMap.containsKey(v);
  }
}
