/*
 * Orders integer indices into the parallel point and entry arrays. When sorting is enabled, the
 * indexed point's x is compared for horizontal and its y otherwise, ascending. Remaining ties, or
 * every pair when sorting is off, are decided by the tie-breaker's integer for each entry's user
 * object.
 */
package app.layout.extras;

import app.graph.ComparatorUtil;
import app.reflect.ValueReader;

import java.util.Comparator;

class IndexComparator
    implements Comparator {
  private final LayoutItem[] points;
  private final boolean sortEnabled;
  private final ValueReader tieBreaker;
  private final boolean horizontal;
  private final CollectionOption[] entries;

  IndexComparator(LayoutItem[] points, boolean sortEnabled, ValueReader tieBreaker, boolean horizontal, CollectionOption[] entries) {
    this.points = points;
    this.sortEnabled = sortEnabled;
    this.tieBreaker = tieBreaker;
    this.horizontal = horizontal;
    this.entries = entries;
  }

  public int compare(Object o1, Object o2) {
    // Both arguments must be Integer values that are valid indices into both points and entries.
    int first = ((Integer) o1).intValue();
    int second = ((Integer) o2).intValue();
    int result = 0;

    try {
      if (this.sortEnabled) {
        result = ComparatorUtil.compare(this.horizontal ? this.points[first].position.x : this.points[first].position.y, this.horizontal ? this.points[second].position.x : this.points[second].position.y);
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    try {
      if (result == 0) {
        try {
          if (this.tieBreaker != null) {
            Object firstObject = this.entries[first].getUserObject();
            Object secondObject = this.entries[second].getUserObject();
            return ComparatorUtil.compare(this.tieBreaker.getInt(firstObject), this.tieBreaker.getInt(secondObject));
          }
        } catch (IllegalArgumentException e) {
          throw e;
        }
      }
    } catch (IllegalArgumentException e) {
      throw e;
    }

    // With no tie-breaker, equal positions compare as 0, so a stable sort keeps their input order.
    return result;
  }
}
