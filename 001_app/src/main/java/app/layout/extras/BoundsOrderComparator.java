package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.ValueReader;
import java.awt.geom.Rectangle2D;
import java.util.Comparator;

/**
 * Orders entries by the descending height of their bounds, then by the index values read with the
 * optional accessor, then by the descending width of their bounds.
 */
class BoundsOrderComparator implements Comparator {
  private final ValueReader secondaryKey;

  BoundsOrderComparator(ValueReader indexAccessor) {
    this.secondaryKey = indexAccessor;
  }

  public int compare(Object o, Object o1) {
    RectangleEntry r0 = (RectangleEntry) o;
    RectangleEntry r1 = (RectangleEntry) o1;
    Rectangle2D b0 = r0.getBounds();
    Rectangle2D b1 = r1.getBounds();
    // Heights are cast to int before comparing, so 10.2 and 10.9 count as equal and the tie falls
    // through to the index values.
    int cmp = ComparatorUtil.compare((int) b1.getHeight(), (int) b0.getHeight());
    if (cmp != 0)
      return cmp;
    cmp = 0;
    // Without an accessor the index step is skipped and width alone breaks height ties.
    if (secondaryKey != null) {
      int index0 = secondaryKey.getInt(r0.getUserObject());
      int index1 = secondaryKey.getInt(r1.getUserObject());
      cmp = ComparatorUtil.compare(index0, index1);
    }
    if (cmp != 0)
      return cmp;
    return ComparatorUtil.compare((int) b1.getWidth(), (int) b0.getWidth());
  }
}
