package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

public class SegmentGeometry {
  public static boolean isHorizontal(Object a0, Object a1) {  // boolean orthogonal = SegmentGeometry.isHorizontal(startPoint, endPoint);
    return false;
  }

  public static boolean isVertical(Object a0, Object a1) {  // orthogonal = SegmentGeometry.isVertical(startPoint, endPoint);
    return null;
  }

  public static double segmentDistance(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {  // double distance = SegmentGeometry.segmentDistance(this.getStartPoint().x, this.getStartPoint().y, th
    return 0;
  }
}
