/*
 * Keeps layout data for the nodes and edges of a LayoutGraph2 in per-element maps: node bounds,
 * edge bend paths, and arrays of node and edge label layouts. Getters return the stored value,
 * first creating and storing a default when none exists. The label-array setters also keep two
 * reverse maps from each label layout to its owning node or edge, which getNodeOfPort and
 * getEdgeOfPort read. Subclasses can change the default bounds and bend types by overriding the
 * create methods.
 */
package app.layout.extras;

import app.graph.NetworkConfig;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.Navigable;

import java.util.HashMap;
import java.util.Map;

/**
 * LayoutGraph that stores node bounds, edge bends and label
 * layouts for its nodes and edges.
 */
public class CachedGraph extends LayoutGraph2 {

  // LayoutNode -> LayoutBox
  private Mapping nodeBounds;
  // LayoutEdge -> LabelContext
  private EdgeSettingsMap edgeBounds;

  //  LayoutNode -> NodeLabelLayout[]
  protected Mapping nodePorts;
  //  LayoutEdge -> EdgeLabelLayout[]
  protected EdgeSettingsMap edgePorts;

  //  NodeLabelLayout -> LayoutNode
  protected Map portNodes = new HashMap();
  //  EdgeLabelLayout -> LayoutEdge
  protected Map portEdges = new HashMap();

  public CachedGraph() {
    super();
    this.nodeBounds = createNodeMap();
    this.nodePorts = createNodeMap();
    this.edgeBounds = createEdgeMap();
    this.edgePorts = createEdgeMap();
  }

  public CachedGraph(LayoutGraph2 p) {
    this(p, p.nodeCursor());
  }

  public CachedGraph(LayoutGraph2 p, Navigable dependentDelegate) {
    super(p, dependentDelegate);
    this.nodeBounds = createNodeMap();
    this.edgeBounds = createEdgeMap();
    this.nodePorts = createNodeMap();
    this.edgePorts = createEdgeMap();
  }

  protected NetworkConfig createStyle() {
    return new EdgeMappingStage();
  }

  public CachedGraph(CachedGraph p, Navigable r) {
    this((LayoutGraph2) p, r);
  }

  public LayoutBox getNodeBounds(LayoutNode e) {
    LayoutBox box = (LayoutBox) nodeBounds.get(e);
    // On first access a box from createNodeBounds is stored. Later calls then return that same
    // instance, so changes made to it by a caller persist.
    if (box == null) {
      box = createNodeBounds(); // new sparse rep
      nodeBounds.set(e, box);
    }
    return box;
  }

  public void setNodeBounds(LayoutNode n, LayoutBox r) {
    nodeBounds.set(n, r);
  }

  public void setEdgeBounds(LayoutEdge e, LabelContext z) {
    edgeBounds.set(e, z);
  }

  public LabelContext getEdgeBends(LayoutEdge x) {
    LabelContext z = (LabelContext) edgeBounds.get(x);
    // Uses the same lazy rule as getNodeBounds, with createEdgeBounds supplying the default path.
    if (z == null) {
      z = createEdgeBounds(); // new sparse rep
      edgeBounds.set(x, z);
    }
    return z;
  }

  public NodeLabelLayout2[] getNodePorts(LayoutNode n) {
    NodeLabelLayout2[] badges = (NodeLabelLayout2[]) nodePorts.get(n);
    // A node with no labels gets a stored zero-length array rather than null, and needs no reverse
    // entries.
    if (badges == null) {
      badges = new NodeLabelLayout2[0];
      nodePorts.set(n, badges);
    }
    return badges;
  }

  public void setNodePort(LayoutNode n, NodeLabelLayout2 p) {
    // Replaces every label of n with this one. The old labels lose their reverse entries inside
    // setNodePorts.
    NodeLabelLayout2[] ports = new NodeLabelLayout2[1];
    ports[0] = p;
    setNodePorts(n, ports);
  }

  public void setNodePorts(LayoutNode n, NodeLabelLayout2[] ports) {
    // Reverse entries of the previous labels are removed before the new ones are put. Example:
    // replacing [a, b] with [b, c] removes a and b, then puts b and c, which leaves only a
    // unmapped.
    Object oldPorts = nodePorts.get(n);
    if (oldPorts instanceof NodeLabelLayout2[]) {
      NodeLabelLayout2[] portArray =
              (NodeLabelLayout2[]) oldPorts;
      for (int k = 0; k < portArray.length; k++) {
        NodeLabelLayout2 badge = portArray[k];
        portNodes.remove(badge);
      }
    }
    // ports is stored as given and must not be null, since its length is read below. A label
    // already listed on another node is remapped to n in portNodes but stays in that node's array.
    nodePorts.set(n, ports);

    for (int k = 0; k < ports.length; k++) {
      NodeLabelLayout2 badge = ports[k];
      portNodes.put(badge, n);
    }
  }

  public void setEdgePorts(LayoutEdge n, EdgeLabelLayout2[] ports) {
    // Edge counterpart of setNodePorts, with the same remove-then-put order on portEdges.
    Object oldPorts = edgePorts.get(n);
    if (oldPorts instanceof EdgeLabelLayout2[]) {
      EdgeLabelLayout2[] portArray =
              (EdgeLabelLayout2[]) oldPorts;
      for (int k = 0; k < portArray.length; k++) {
        EdgeLabelLayout2 badge = portArray[k];
        portEdges.remove(badge);
      }
    }
    edgePorts.set(n, ports);

    for (int k = 0; k < ports.length; k++)
      portEdges.put(ports[k], n);

  }

  public EdgeLabelLayout2[] getEdgePorts(LayoutEdge x) {
    EdgeLabelLayout2[] labels = (EdgeLabelLayout2[]) edgePorts.get(x);
    if (labels == null) {
      labels = new EdgeLabelLayout2[0];
      edgePorts.set(x, labels);
    }
    return labels;
  }

  /**
   * Returns null for a label never passed to setNodePort or setNodePorts, and for one that has
   * since been replaced.
   */
  public LayoutNode getNodeOfPort(NodeLabelLayout2 p) {
    return (LayoutNode) portNodes.get(p);
  }

  public LayoutEdge getEdgeOfPort(EdgeLabelLayout2 p) {
    return (LayoutEdge) portEdges.get(p);
  }

  protected LabelContext createEdgeBounds() {
    return new PointPath2();
  }

  protected LayoutBox createNodeBounds() {
    return new NodeBounds();
  }

  protected LayoutCore createLayout() {
    return new LabelLayoutRegistry(this, null);
  }
}
