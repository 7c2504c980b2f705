package app.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * The room kept above and below a node, given per node under {@link #KEY} (none by default).
 */
public class NodeMargin {
  public static final Object KEY = "app.layout.NodeMargin.KEY";
  public double top;
  public double bottom;

  public NodeMargin(double top, double bottom) {
    this.top = top;
    this.bottom = bottom;
  }

  public static NodeMargin of(LayoutGraph2 graph, LayoutNode node) {
    ValueReader margins = graph.getDataProvider(KEY);
    Object m = margins == null ? null : margins.get(node);
    // When no NodeMargin is given, this returns a new zero margin, so changing it changes no
    // stored data.
    return m instanceof NodeMargin ? (NodeMargin) m : new NodeMargin(0, 0);
  }

  /** Whether margins are given for the graph's nodes. */
  public static boolean hasMargins(LayoutGraph2 graph) {
    // True once a provider is registered, even if it gives no value for some nodes.
    return graph.getDataProvider(KEY) != null;
  }
}
