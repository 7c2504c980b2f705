package app.layout;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

/**
 * The room a node's labels take on each side, given per node under {@link #KEY} (none by default).
 */
public class LabelPadding {
  public static final Object KEY = "app.layout.LabelPadding.KEY";
  public double top;
  public double left;
  public double bottom;
  public double right;

  public LabelPadding(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  public static LabelPadding forNode(LayoutGraph2 graph, LayoutNode node) {
    ValueReader paddings = graph.getDataProvider(KEY);
    Object p = paddings == null ? null : paddings.get(node);
    // Missing data, no value, or a value of another type all give zero padding, so callers never
    // get null. The zero padding is a new object, so changing it changes no stored data.
    return p instanceof LabelPadding ? (LabelPadding) p : new LabelPadding(0, 0, 0, 0);
  }
}
