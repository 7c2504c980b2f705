// Stand-in for the graph library's absent core: the base of the tree layouts' child layouts (node set, groups, hooks; lays out nothing)
package app.tree.layout;

import app.graph.ItemMarker;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ChildLayout {
  public static final Object DEFAULT_KEY = "app.tree.layout.ChildLayout.DEFAULT_KEY";
  /** The key of the bucket of nodes that have no group. */
  protected static final Object PLACEHOLDER = "app.tree.layout.ChildLayout.PLACEHOLDER";

  public LayoutGraph2 graph;
  public TNodeList nodes;
  public List groups = new ArrayList();
  public List buckets = new ArrayList();
  protected boolean hasGroups;
  protected LayoutNode target;
  protected LayoutNode node;
  protected Map edgeMap = new HashMap();
  protected boolean anchored;
  protected boolean reversible;
  protected boolean circular;
  protected boolean partial;
  protected XNodeList chain;
  protected Collection chainNodes = new ArrayList();
  /** Extra target nodes the port handlers add (the center node of a cluster layout). */
  public TNodeList targetNodes = new TNodeList();
  private ValueReader portStyle;

  public ChildLayout(TNodeList nodes, LayoutGraph2 graph) {
    this.nodes = nodes;
    this.graph = graph;
  }

  /** Whether there are groups to lay out. */
  protected boolean isActive() {
    return hasGroups;
  }

  /** The group key of an edge: the edge's source group data, or the placeholder. */
  protected Object edgeKey(LayoutEdge edge, boolean reversed) {
    ValueReader keys = graph.getData(DEFAULT_KEY);
    Object key = keys == null ? null : keys.get(edge);
    return key == null ? PLACEHOLDER : key;
  }

  /** The node the source node was mapped to, or the node itself. */
  protected LayoutNode mapSourceNode(LayoutNode n) {
    Object mapped = edgeMap.get(n);
    return mapped instanceof LayoutNode ? (LayoutNode) mapped : n;
  }

  protected void prepare() {
  }

  protected void prepare(ItemMarker marker) {
  }

  protected void finish(ItemMarker marker) {
  }
  protected void applyLayout(ItemMarker marker) {
  }
  protected void cleanup(ItemMarker marker) {
  }
  protected void measure(ItemMarker marker) {
  }

  protected HashSet collectNodes() {
    HashSet set = new HashSet();
    for (NodeCursor c = nodes.toView(); c.hasNext(); c.next()) {
      set.add(c.current());
    }
    return set;
  }

  public ValueReader getPortStyle() {
    return portStyle;
  }
}
