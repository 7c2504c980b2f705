/*
 * Comparable double wrapper ordered by ComparatorUtil.compare; only this class can construct one.
 */
package diagram.view;

import app.graph.ComparatorUtil;

class SortableDouble implements Comparable {
  double value;

  private SortableDouble(double value) {
    this.value = value;
  }

  public int compareTo(Object o) {
    SortableDouble d = (SortableDouble) o;
    return ComparatorUtil.compare(value, d.value);
  }

}
