package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

public class PortSides {
  public static int computeSide(Object a0, Object a1) {  // final int side = PortSides.computeSide(layoutGraph2.getRectangle(b ? layoutEdge.source() : layoutEdg
    return 0;
  }
}
