package app.orthogonal;

/**
 * Segment lengths an orthogonal route keeps: the smallest segment, and the smallest first and last.
 */
public class Obstacle2 {
  private double minSegmentLength;
  private double minFirstSegmentLength;
  private double minLastSegmentLength;

  /**
   * All three lengths go into a new object, so later setter calls on either object leave the other
   * unchanged. Unset lengths are 0.0.
   */
  public Obstacle2 copy() {
    Obstacle2 c = new Obstacle2();
    c.minSegmentLength = minSegmentLength;
    c.minFirstSegmentLength = minFirstSegmentLength;
    c.minLastSegmentLength = minLastSegmentLength;
    return c;
  }

  public double getMinSegmentLength() { return minSegmentLength; }
  public void setMinSegmentLength(double d) { minSegmentLength = d; }
  public double getMinFirstSegmentLength() { return minFirstSegmentLength; }
  public void setMinFirstSegmentLength(double d) { minFirstSegmentLength = d; }
  public double getMinLastSegmentLength() { return minLastSegmentLength; }
  public void setMinLastSegmentLength(double d) { minLastSegmentLength = d; }
}
