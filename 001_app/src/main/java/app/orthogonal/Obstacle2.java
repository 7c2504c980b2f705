package app.orthogonal;
// h26b draft: members from their callers; bodies still to write.

public class Obstacle2 {
  private double minLastSegmentLength;

  private double minFirstSegmentLength;

  private Object minSegmentLength;

  public Obstacle2 copy() {
    return null;
  }

  public Object getMinSegmentLength() {
    return minSegmentLength;
  }

  public Object getMinFirstSegmentLength() {
    return minFirstSegmentLength;
  }

  public Object getMinLastSegmentLength() {
    return minLastSegmentLength;
  }

  public void setMinFirstSegmentLength(double a0) {
    this.minFirstSegmentLength = a0;
  }

  public void setMinLastSegmentLength(double a0) {
    this.minLastSegmentLength = a0;
  }
}
