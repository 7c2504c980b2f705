package app.chart.labels2;

/**
 * A segment on an axis: its orientation and its coordinate.
 */
public class AxisSegment {
  private final byte orientation;
  private final double coordinate;

  /**
   * Only the orientation and one coordinate are kept, not the segment's ends.
   */
  public AxisSegment(byte orientation, double coordinate) {
    this.orientation = orientation;
    this.coordinate = coordinate;
  }

  public byte getOrientation() { return orientation; }
  public double getCoordinate() { return coordinate; }
}
