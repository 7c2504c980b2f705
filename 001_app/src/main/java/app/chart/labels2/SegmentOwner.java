package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class SegmentOwner {
  public static Object setKey(Object a0) {
    return null;
  }

  public static Object getVerticalPositions(SegmentOwner a0) {
    return null;
  }

  public static Object getHorizontalPositions(SegmentOwner a0) {
    return null;
  }
}
