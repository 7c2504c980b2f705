package app.chart.labels;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.Rect;

import app.layout.extras.EdgeLabelLayout2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class DynamicValueField {
  private byte c2_3;

  private LayoutEdge c2_2;

  private EdgeLabelLayout2 c2_1;

  private ComponentArranger c2_0;

  private byte c1_3;

  private LayoutEdge c1_2;

  private LayoutEdge c1_1;

  private ComponentArranger c1_0;

  private byte c0_3;

  private LayoutNode c0_2;

  private LayoutNode c0_1;

  private ComponentArranger c0_0;

  public DynamicValueField(ComponentArranger a0, LayoutNode a1, LayoutNode a2, byte a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }

  public DynamicValueField(ComponentArranger a0, LayoutEdge a1, LayoutEdge a2, byte a3) {
    this.c1_0 = a0;
    this.c1_1 = a1;
    this.c1_2 = a2;
    this.c1_3 = a3;
  }

  public DynamicValueField(ComponentArranger a0, EdgeLabelLayout2 a1, LayoutEdge a2, byte a3) {
    this.c2_0 = a0;
    this.c2_1 = a1;
    this.c2_2 = a2;
    this.c2_3 = a3;
  }

  public void translate(double a0, double a1) {
  }

  public static Rect getBounds() {
    return null;
  }
}
