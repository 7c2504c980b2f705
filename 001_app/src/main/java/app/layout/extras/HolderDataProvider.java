package app.layout.extras;

import java.awt.Rectangle;

/**
 * The layout of a {@link LayoutDataHolder} keyed by the original objects it was built from.
 */
class HolderDataProvider implements LayoutDataProvider2 {
  private final LayoutDataHolder holder;

  HolderDataProvider(LayoutDataHolder holder) {
    this.holder = holder;
  }

  /**
   * Each lookup first maps the original object to the holder's own node or edge.
   */
  public LayoutBox getBox(Object node) {
    return holder.getNodeBounds(holder.getNodeOf(node));
  }

  public LabelContext getCandidateList(Object edge) {
    return holder.getEdgeBends(holder.getEdgeOf(edge));
  }

  public NodeLabelLayout2[] getLabels(Object node) {
    return holder.getNodePorts(holder.getNodeOf(node));
  }

  public EdgeLabelLayout2[] getPorts(Object edge) {
    return holder.getEdgePorts(holder.getEdgeOf(edge));
  }

  /**
   * Bounds come straight from the holder, with no mapping.
   */
  public Rectangle getBounds() {
    return holder.getBounds();
  }
}
