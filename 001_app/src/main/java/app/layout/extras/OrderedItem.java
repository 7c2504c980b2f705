package app.layout.extras;

/**
 * An interval end in a sweep: the interval's start and end, and whether this is its start.
 */
public class OrderedItem {
  private final double start;
  private final double end;
  private final boolean isStart;

  public OrderedItem(double start, double end, boolean isStart) {
    this.start = start;
    this.end = end;
    this.isStart = isStart;
  }

  /**
   * isStart is read only through this static method; there is no instance getter.
   */
  public static boolean isStart(OrderedItem item) { return item.isStart; }
  public double getStart() { return start; }
  public double getEnd() { return end; }
}
