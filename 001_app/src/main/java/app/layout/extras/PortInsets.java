package app.layout.extras;

import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * The room ports keep from a node's sides, given per node under {@link #KEY} (none by default).
 */
public class PortInsets {
  public static final Object KEY = "app.layout.extras.PortInsets.KEY";
  public double top;
  public double left;
  public double bottom;
  public double right;

  public PortInsets(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public static PortInsets compute(LayoutGraph2 graph, LayoutNode node) {
    ValueReader insets = graph.getDataProvider(KEY);
    Object value = insets == null ? null : insets.get(node);
    // A missing provider, a null value or a value of another type all give zero insets. The zero
    // insets are a new object each time.
    return value instanceof PortInsets ? (PortInsets) value : new PortInsets(0, 0, 0, 0);
  }
}
