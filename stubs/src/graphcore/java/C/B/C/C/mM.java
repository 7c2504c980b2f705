// Stand-in for the graph library's absent core: the core behind IntervalImpl, a closed interval [min, max] of the router.
package C.B.C.C;

public class mM {
  private final double min, max;

  public mM(double a, double b) {
    min = Math.min(a, b);
    max = Math.max(a, b);
  }

  public double getMin() { return min; }
  public double getMax() { return max; }
  public double getCenter() { return (min + max) / 2; }
  public boolean contains(double v) { return v >= min && v <= max; }
  public double getSize() { return max - min; }
  public boolean intersects(mM o) { return intersects(o, 0); }
  /** Whether the intervals share more than eps. */
  public boolean intersects(mM o, double eps) {
    double overlap = Math.min(max, o.max) - Math.max(min, o.min);
    return eps == 0 ? overlap >= 0 : overlap > eps;
  }
  public double distanceTo(double v) { return v < min ? min - v : v > max ? v - max : 0; }
  public double distanceTo(mM o) { return Math.max(0, Math.max(o.min - max, min - o.max)); }
  public boolean coveredBy(mM o) { return coveredBy(o, 0); }
  public boolean coveredBy(mM o, double eps) { return min >= o.min - eps && max <= o.max + eps; }
  /** The value of the interval nearest to v. */
  public double getClosest(double v) { return Math.max(min, Math.min(max, v)); }
  public boolean isLessThan(mM o) { return max < o.min; }
  public boolean isGreaterThan(mM o) { return min > o.max; }
  public boolean hasSameRange(mM o) { return hasSameRange(o, 0); }
  public boolean hasSameRange(mM o, double eps) { return Math.abs(min - o.min) <= eps && Math.abs(max - o.max) <= eps; }

  public String toString() { return "[" + min + ", " + max + "]"; }
}
