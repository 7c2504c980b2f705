/*
 * Orders collection options by an optional integer key read from each user object, smallest first,
 * then by bounds height and then by width, largest first in both cases.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.ValueReader;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

class BoundsComparator
    implements Comparator {
  private final ValueReader keys;

  BoundsComparator(ValueReader keys) {
    this.keys = keys;
  }

  public int compare(Object o1, Object o2) {
    CollectionOption first = (CollectionOption) o1;
    CollectionOption second = (CollectionOption) o2;

    try {
      // With no key reader, only the bounds decide the order.
      if (this.keys != null) {
        int keyCompare = ComparatorUtil.compare(this.keys.getInt(first.getUserObject()), this.keys.getInt(second.getUserObject()));
        if (keyCompare != 0) {
          return keyCompare;
        }
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    Rectangle2D firstBounds = first.getBounds();
    Rectangle2D secondBounds = second.getBounds();
    // The operands are swapped so taller bounds sort first; heights are cut to int, so 3.2 and 3.9
    // tie and the widths decide.
    int sizeCompare = ComparatorUtil.compare((int) secondBounds.getHeight(), (int) firstBounds.getHeight());

    try {
      if (sizeCompare != 0) {
        return sizeCompare;
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    return ComparatorUtil.compare((int) secondBounds.getWidth(), (int) firstBounds.getWidth());
  }
}
