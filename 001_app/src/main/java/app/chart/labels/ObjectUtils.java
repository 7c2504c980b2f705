package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;

public class ObjectUtils {
  private Object c0_1;

  private LayoutGraph2 c0_0;

  public ObjectUtils(LayoutGraph2 a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public void set(LayoutEdge a0, Object a1) {
  }

  public static Object restore() {
    return null;
  }
}
