// Stand-in for the graph library's absent core: the orientation transform of a layout (coordinate mapping by orientation)
package app.layout.extras;

import app.geom.hull.DoublePoint;
import app.geom.hull.Insets2;
import app.geom.hull.Point2;

public class ItemsProvider {
  private final byte orientation;

  public ItemsProvider(byte orientation) {
    this.orientation = orientation;
  }

  public byte getOrientation() { return orientation; }

  /** Maps no coordinates: the point as given. */
  public Point2 toLocal(Point2 p) { return p; }

  public Point2 toGlobal(Point2 p) { return p; }

  public Insets2 createItem(Insets2 insets) { return insets; }

  public Object createItem(ItemRef ref) { return ref.getItem(); }

  public DoublePoint convert(DoublePoint size) { return size; }

  public boolean isFlipped(byte mirror) { return false; }

  public void apply(LayoutGraph2 graph) { }

  public void revert(LayoutGraph2 graph) { }
}
