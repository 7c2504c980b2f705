package app.layout.extras;

/**
 * The label layout factory of a {@link LayoutDataHolder}: adds label layouts to its nodes and
 * edges.
 */
class Layout2Style extends LabelLayoutStore {
  private final LayoutDataHolder owner;

  Layout2Style(LayoutDataHolder owner, ConstructorMarker marker) {
    this.owner = owner;
  }

  public LayoutGraph2 getOwner() {
    return owner;
  }

  /**
   * The label array is replaced by a copy one longer, so an array read earlier never sees the new
   * label. The node is also recorded as the label's owner.
   */
  public void addNodeLabelLayout(app.reflect.LayoutNode node, NodeLabelLayout2 label) {
    NodeLabelLayout2[] old = owner.getNodePorts(node);
    NodeLabelLayout2[] labels = java.util.Arrays.copyOf(old, old.length + 1);
    labels[old.length] = label;
    LayoutDataHolder.getNodePortMap(owner).set(node, labels);
    LayoutDataHolder.getPortOwnerMap(owner).put(label, node);
  }

  /**
   * Same as for nodes: the label goes last and the edge is recorded as its owner.
   */
  public void addEdgeLabelLayout(app.reflect.LayoutEdge edge, EdgeLabelLayout2 label) {
    EdgeLabelLayout2[] old = owner.getEdgePorts(edge);
    EdgeLabelLayout2[] labels = java.util.Arrays.copyOf(old, old.length + 1);
    labels[old.length] = label;
    LayoutDataHolder.getEdgePortMap(owner).set(edge, labels);
    LayoutDataHolder.getPortEdgeMap(owner).put(label, edge);
  }
}
