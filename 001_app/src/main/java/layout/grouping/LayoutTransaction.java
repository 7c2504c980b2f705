package layout.grouping;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * The group hierarchy of a graph, read from its grouping data providers ({@link GroupingKeys}):
 * each node's id, the id of its parent group node, and whether it is a group node. Top-level nodes
 * are children of the root, null, as the layouters and the GraphML writer name the top level.
 */
public class LayoutTransaction {
  /** Set by debugging code only. */
  public static boolean flag;

  private final Graph2 graph;
  /**
   * Node to parent group node; null for top-level nodes.
   */
  private final Map parents = new HashMap();
  /**
   * Parent to child list. The key null holds the top-level nodes.
   */
  private final Map children = new HashMap();
  /**
   * Node to its parent's id; null where the parent is the root.
   */
  private final Map parentIds = new HashMap();
  private final ValueReader groups;

  public LayoutTransaction(Graph2 graph) {
    this.graph = graph;
    // Any of the three providers may be missing here. isActive is the check that all three are
    // present.
    ValueReader ids = graph.getDataProvider(GroupingKeys.NODE_ID_KEY);
    ValueReader parentIdReader = graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY);
    this.groups = graph.getDataProvider(GroupingKeys.GROUP_KEY);
    Map byId = new HashMap();
    // Without an id provider byId stays empty, so every node becomes top-level.
    if (ids != null) {
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
        // When two nodes share an id, the later one in node order wins.
        byId.put(ids.get(nc.node()), nc.node());
      }
    }
    // The root list is created first, so it exists even when no node ends up top-level.
    children.put(null, new TNodeList());
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      LayoutNode n = nc.node();
      Object pid = parentIdReader == null ? null : parentIdReader.get(n);
      // The parent need not be flagged as a group node; any node with the matching id is taken.
      LayoutNode parent = pid == null ? null : (LayoutNode) byId.get(pid);
      // An unknown parent id, or a node naming itself as parent, makes the node top-level. pid is
      // cleared too, so getGroupId agrees with getParent.
      if (parent == null || parent == n) {
        parent = null;
        pid = null;
      }
      parentIds.put(n, pid);
      parents.put(n, parent);
      TNodeList list = (TNodeList) children.get(parent);
      if (list == null) {
        children.put(parent, list = new TNodeList());
      }
      // Each child list keeps the graph's node order.
      list.add(n);
    }
  }

  /**
   * True when the graph carries the three grouping data providers.
   */
  public static boolean isActive(Graph2 graph) {
    return graph.getDataProvider(GroupingKeys.NODE_ID_KEY) != null
        && graph.getDataProvider(GroupingKeys.PARENT_NODE_ID_KEY) != null
        && graph.getDataProvider(GroupingKeys.GROUP_KEY) != null;
  }

  public static boolean isTrivial(Graph2 graph) {
    return !isActive(graph);
  }

  public static boolean isApplicable(Graph2 graph) {
    return isActive(graph);
  }

  public static boolean isGrouped(Graph2 graph) {
    return isActive(graph);
  }

  public static boolean supports(Graph2 graph) {
    return isActive(graph);
  }

  public static boolean hasData(Graph2 graph) {
    return isActive(graph);
  }

  public static boolean needsGrouping(Graph2 graph) {
    return isActive(graph);
  }

  public static boolean canApply(Graph2 graph) {
    return isActive(graph);
  }

  public Graph2 getGraph() {
    return graph;
  }

  /** The root that stands for the whole graph (null); the parent of the top-level nodes. */
  public LayoutNode getRoot() {
    return null;
  }

  public boolean isGroupNode(LayoutNode n) {
    // The root (null) always counts as a group. Without the group provider, no real node does.
    return n == null || (groups != null && groups.getBool(n));
  }

  public boolean isGroup(LayoutNode n) {
    return isGroupNode(n);
  }

  public boolean isGrouped(LayoutNode n) {
    return isGroupNode(n);
  }

  /** Group nodes are left out of chains and bundles. */
  public boolean isExcluded(LayoutNode n) {
    return isGroupNode(n);
  }

  public boolean isEligible(LayoutNode n) {
    return !isGroupNode(n);
  }

  /** The parent group node; the root (null) for a top-level node. */
  public LayoutNode getParent(LayoutNode n) {
    return (LayoutNode) parents.get(n);
  }

  public LayoutNode groupOf(LayoutNode n) {
    return getParent(n);
  }

  public LayoutNode getCage(LayoutNode n) {
    return getParent(n);
  }

  /** The id of the node's parent group, null for a top-level node. */
  public Object getGroupId(LayoutNode n) {
    return parentIds.get(n);
  }

  public Object getValue(LayoutNode n) {
    return getGroupId(n);
  }

  /** The group id of the top-level nodes. */
  public Object getRootGroupId() {
    return null;
  }

  /** The outermost group that holds the node, or the node itself at the top level. */
  public LayoutNode getRoot(LayoutNode n) {
    LayoutNode current = n;
    while (getParent(current) != null) {
      current = getParent(current);
    }
    return current;
  }

  public LayoutNode groupRootOf(LayoutNode n) {
    return getRoot(n);
  }

  /** True when the node lies in a group or is one. */
  public boolean contains(LayoutNode n) {
    return isGroupNode(n) || getParent(n) != null;
  }

  public TNodeList getChildren(LayoutNode n) {
    TNodeList list = (TNodeList) children.get(n);
    // Returns a new list on every call, so callers may change it. Leaf and unknown nodes get an
    // empty list.
    return list == null ? new TNodeList() : new TNodeList(list.nodes());
  }

  public boolean hasChildren(LayoutNode n) {
    TNodeList list = (TNodeList) children.get(n);
    return list != null && !list.isEmpty();
  }

  /** All nodes inside the group, at any depth. */
  public TNodeList getDescendants(LayoutNode group) {
    TNodeList result = new TNodeList();
    // Depth-first with a stack; the group itself is not in the result.
    TNodeList stack = new TNodeList(group);
    while (!stack.isEmpty()) {
      LayoutNode n = (LayoutNode) stack.remove(stack.size() - 1);
      TNodeList list = (TNodeList) children.get(n);
      if (list != null) {
        for (NodeCursor nc = list.nodes(); nc.ok(); nc.next()) {
          result.add(nc.node());
          stack.add(nc.node());
        }
      }
    }
    return result;
  }

  /** True when n lies inside the group, at any depth. */
  public boolean isInside(LayoutNode n, LayoutNode group) {
    // Strict: a node is not inside itself. The root (null) never matches, so isInside(n, null) is
    // false.
    for (LayoutNode p = getParent(n); p != null; p = getParent(p)) {
      if (p == group) return true;
    }
    return false;
  }

  /** The ancestor of n (or n itself) that is a direct child of the group, or null. */
  public LayoutNode getAncestorIn(LayoutNode n, LayoutNode group) {
    for (LayoutNode current = n; current != null; current = getParent(current)) {
      // Returns n itself when n is a direct child. With group null, it yields n's top-level
      // ancestor.
      if (getParent(current) == group) return current;
    }
    return null;
  }

  /** The innermost group holding both nodes. */
  public LayoutNode mergeGroups(LayoutNode a, LayoutNode b) {
    // Starts at a's parent, so a is never returned even when b lies inside a. Null means only the
    // root holds both. Example: a in G1 in G2, and b in G2, gives G2.
    for (LayoutNode p = getParent(a); p != null; p = getParent(p)) {
      if (p == b || isInside(b, p)) return p;
    }
    return null;
  }

  /** Edges from a node inside the group to one outside it. */
  public XNodeList getOutgoingEdges(LayoutNode group) {
    return crossing(group, true);
  }

  /** Edges from a node outside the group to one inside it. */
  public XNodeList getIncomingEdges(LayoutNode group) {
    return crossing(group, false);
  }

  public XNodeList getEdgesFrom(LayoutNode group) {
    return getOutgoingEdges(group);
  }

  public XNodeList getEdgesInto(LayoutNode group) {
    return getIncomingEdges(group);
  }

  public XNodeList getOutEdges(LayoutNode group) {
    return getOutgoingEdges(group);
  }

  public XNodeList getInEdges(LayoutNode group) {
    return getIncomingEdges(group);
  }

  public XNodeList yEdgesOf(LayoutNode group) {
    return getOutgoingEdges(group);
  }

  public XNodeList xEdgesOf(LayoutNode group) {
    return getIncomingEdges(group);
  }

  private XNodeList crossing(LayoutNode group, boolean outgoing) {
    XNodeList result = new XNodeList();
    // Scans every edge of the graph on each call.
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.edge();
      // The group node itself counts as inside, so edges between it and its members never count as
      // crossing.
      boolean sourceIn = e.source() == group || isInside(e.source(), group);
      boolean targetIn = e.target() == group || isInside(e.target(), group);
      if (outgoing ? (sourceIn && !targetIn) : (targetIn && !sourceIn)) {
        result.add(e);
      }
    }
    return result;
  }

  /** Forgets the hierarchy; the graph's data providers are left as they are. */
  public void dispose() {
    // Afterwards every node reads as top-level with no children. Group flags still come from the
    // provider.
    parents.clear();
    children.clear();
    parentIds.clear();
  }

  public void release() {
    dispose();
  }

  public void commit() {
    dispose();
  }

  public void finish() {
    dispose();
  }
}
