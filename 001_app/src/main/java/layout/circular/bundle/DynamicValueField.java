package layout.circular.bundle;

/**
 * A pair of items found next to each other by the tracker's search.
 */
public class DynamicValueField {
  private final EdgeTracker tracker;
  private final Object first;
  private final Object second;

  /**
   * The pair is ordered. First and second are stored as passed, without null checks.
   */
  public DynamicValueField(EdgeTracker tracker, Object first, Object second) {
    this.tracker = tracker;
    this.first = first;
    this.second = second;
  }

  public Object getFirst() {
    return first;
  }

  public Object getSecond() {
    return second;
  }
}
