package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class BendChecker {
  public static void markSegment(Object a0, Object a1, Object a2) {  // BendChecker.markSegment(t, t1, p1);
  }

  public static boolean isMarked(Object a0, Object a1) {  // if (!flag && !BendChecker.isMarked(x1, p1))
    return false;
  }
}
