package app.layout.extras;

/**
 * Base of the label layout factories of a layout graph: adds label layouts to the graph's nodes
 * and edges.
 */
abstract class LabelLayoutStore implements LayoutCore {
  /**
   * The graph whose nodes and edges receive the added label layouts.
   */
  public abstract LayoutGraph2 getOwner();

  public abstract void addNodeLabelLayout(app.reflect.LayoutNode node, NodeLabelLayout2 label);

  public abstract void addEdgeLabelLayout(app.reflect.LayoutEdge edge, EdgeLabelLayout2 label);
}
