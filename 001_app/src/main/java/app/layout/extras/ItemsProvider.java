package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.DoublePoint;
import app.geom.hull.Insets2;
import app.geom.hull.Point2;

public class ItemsProvider {
  private byte orientation;

  private byte c0_0;

  public ItemsProvider(byte a0) {
    this.c0_0 = a0;
  }

  public Point2 toLocal(Point2 a0) {
    return null;
  }

  public Point2 toGlobal(Point2 a0) {
    return null;
  }

  public Object createItem(Insets2 a0) {
    return null;
  }

  public void apply(LayoutGraph2 a0) {
  }

  public void revert(LayoutGraph2 a0) {
  }

  public byte getOrientation() {
    return orientation;
  }

  public boolean isFlipped(byte a0) {
    return false;
  }

  public Object convert(DoublePoint a0) {
    return 0;
  }

  public Object createItem(ItemRef a0) {
    return null;
  }
}
