package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class MaxSizer {
  private boolean max;

  private boolean min;

  public boolean contains(MaxSizer a0) {
    return false;
  }

  public boolean overlaps(MaxSizer a0, double a1) {
    return false;
  }

  public static MaxSizer intersection(MaxSizer a0, MaxSizer a1) {
    return false;
  }

  public boolean getMin() {
    return min;
  }

  public boolean getMax() {
    return max;
  }

  public boolean sameAs(MaxSizer a0) {
    return false;
  }
}
