package app.chart.labels2;
// h26b draft: members from their callers; bodies still to write.

public class Geometry {
  public static Bounds terminalSegment(Object a0, Object a1) {  // Bounds end = Geometry.terminalSegment(g.getEdgeLayout(e).getPath(), true);
    return null;
  }

  public static Bounds normalize(Object a0) {  // nds.add(Geometry.normalize(end));
    return null;
  }

  public static Bounds[] sides(Object a0) {  // Bounds[] sip = Geometry.sides(bb);
    return null;
  }

  public static double coordinate(Object a0, Object a1) {  // double fixed = Geometry.coordinate(fixedSpan.getStart(), !indY);
    return 0;
  }

  public static double snap(Object a0) {  // double minPos = Geometry.snap(Geometry.coordinate(fixedSpan.getStart(),
    return 0;
  }

  public static double coordinate(Object a0) {  // double minPos = Geometry.snap(Geometry.coordinate(fixedSpan.getStart(),
    return 0;
  }

  public static double[] crossings(Object a0, Object a1) {  // for (Iterator it = spreadValues(minGap, Geometry.crossings(fixedSpan, nds), minPos, maxPos, indY)
    return null;
  }

  public static double gridPointNear() {  // double middle = Geometry.gridPointNear(
    return 0;
  }

  public static double lowerLimit(Object a0) {  // xmin = Geometry.lowerLimit(xmin);
    return null;
  }

  public static double upperLimit(Object a0) {  // xmax = Geometry.upperLimit(xmax);
    return null;
  }

  public static Object roundValue(Object a0) {  // res.add(new Double(Geometry.roundValue(middle)));
    return null;
  }

  public static double gridPointNear(Object a0) {  // double middle = Geometry.gridPointNear((xmin + xmax) / 2,
    return 0;
  }

  public static Object gridBound(Object a0, Object a1, Object a2) {  // localArray[1] = Geometry.gridBound(xmin, rounding, options.getGridSpacing(),
    return null;
  }
}
