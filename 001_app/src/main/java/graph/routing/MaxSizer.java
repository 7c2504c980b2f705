package graph.routing;

/**
 * An interval of a channel: its lower and upper end.
 */
public class MaxSizer {
  private final double min;
  private final double max;

  public MaxSizer(double min, double max) {
    this.min = min;
    this.max = max;
  }

  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }

  public boolean contains(MaxSizer other) {
    return min <= other.min && other.max <= max;
  }

  /** Whether the intervals share more than {@code eps}. */
  public boolean overlaps(MaxSizer other, double eps) {
    // The shared length is the smaller max minus the larger min. [0,10] and [8,20] share 2, so eps
    // 1 holds and eps 2 does not.
    return Math.min(max, other.max) - Math.max(min, other.min) > eps;
  }

  public static MaxSizer intersection(MaxSizer a, MaxSizer b) {
    // Disjoint intervals give min greater than max: [0,5] and [8,9] give [8,5].
    return new MaxSizer(Math.max(a.min, b.min), Math.min(a.max, b.max));
  }

  /** Equal ends within 1e-6. */
  public boolean sameAs(MaxSizer other) {
    return Math.abs(min - other.min) <= 1e-6 && Math.abs(max - other.max) <= 1e-6;
  }
}
