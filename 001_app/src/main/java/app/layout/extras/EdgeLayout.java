package app.layout.extras;

/**
 * Orders port candidate entries by capacity, larger first.
 */
public class EdgeLayout implements java.util.Comparator {
  public int compare(Object a, Object b) {
    // Arguments are swapped to sort descending; Integer.compare avoids subtraction overflow.
    return Integer.compare(((CandidateEntry) b).getCapacity(), ((CandidateEntry) a).getCapacity());
  }
}
