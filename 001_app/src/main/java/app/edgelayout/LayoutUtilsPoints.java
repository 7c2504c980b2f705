package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

public class LayoutUtilsPoints {
  public static Object lowerSweep(Object a0) {  // dx=-sweep.distanceTo(LayoutUtilsPoints.lowerSweep(constraint)) + mindiff;
    return null;
  }

  public static Object upperSweep(Object a0) {  // if (RadialLayout.mark!=0) dx=LayoutUtilsPoints.upperSweep(constraint).distanceTo(sweep) - mindiff;
    return null;
  }
}
