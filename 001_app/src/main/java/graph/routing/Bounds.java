package graph.routing;

/**
 * A closed interval on one axis (the range a segment may take); same concept as {@link MaxSizer}.
 */
public class Bounds extends MaxSizer {
  public Bounds(double min, double max) {
    super(min, max);
  }

  public double getMid() {
    // The centre of the interval: 2 and 6 give 4.
    return (getMin() + getMax()) / 2;
  }
}
