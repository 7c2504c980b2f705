package app.chart.labels;

import app.geom.hull.Point2;

/**
 * A segment labels are aligned on: a {@link GuideLine} by another name (two points and a rank,
 * sorted by {@link GuideLine#ORDER}).
 */
public class LabelSegment extends GuideLine {
  public LabelSegment(Point2 from, Point2 to, int rank) {
    // It adds no state, so it sorts under GuideLine.ORDER like any guide line.
    super(from, to, rank);
  }
}
