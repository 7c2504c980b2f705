package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class RectOutline {
  public static Object of(Object a0) {  // constraint.add(RectOutline.of(d));
    return null;
  }
}
