package app.tree.layout;

import java.util.Comparator;

/**
 * Orders partition keys by their natural order; keys that are not comparable, and null, come last.
 */
public class ChildComparator implements Comparator {
  public int compare(Object a, Object b) {
    boolean ca = a instanceof Comparable;
    boolean cb = b instanceof Comparable;
    if (ca && cb) {
      return ((Comparable) a).compareTo(b);
    }
    // Comparable keys come before the rest; two non-comparable keys, or nulls, tie at 0.
    return ca ? -1 : cb ? 1 : 0;
  }
}
