package app.chart.labels;

import app.geom.hull.Point2;
import java.util.Comparator;

/**
 * A guide line between two points with a rank; {@link #ORDER} sorts by rank, then position.
 */
public class GuideLine {
  public static final Comparator<GuideLine> ORDER = (a, b) -> {
    // Equal ranks fall back to the start point's x, then its y. The end point never affects order,
    // so lines with the same rank and start compare equal.
    int c = Integer.compare(a.rank, b.rank);
    if (c == 0) c = Double.compare(a.from.x, b.from.x);
    if (c == 0) c = Double.compare(a.from.y, b.from.y);
    return c;
  };

  private final Point2 from;
  private final Point2 to;
  private final int rank;

  public GuideLine(Point2 from, Point2 to, int rank) {
    this.from = from;
    this.to = to;
    this.rank = rank;
  }
}
