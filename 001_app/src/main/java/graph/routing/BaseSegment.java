package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.LineSegment;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;

public class BaseSegment {
  private LineSegment c1_2;

  private int c1_1;

  private LayoutEdge c1_0;

  private Bounds c0_5;

  private Bounds c0_4;

  private Bounds c0_3;

  private FlowDirection c0_2;

  private int c0_1;

  private LayoutEdge c0_0;

  public BaseSegment(LayoutEdge a0, int a1, FlowDirection a2, Bounds a3, Bounds a4, Bounds a5) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
    this.c0_4 = a4;
    this.c0_5 = a5;
  }

  public BaseSegment(LayoutEdge a0, int a1, LineSegment a2) {
    this.c1_0 = a0;
    this.c1_1 = a1;
    this.c1_2 = a2;
  }

  protected void propagateBounds(Bounds a0) {
  }

  protected void propagateRouteInfo(ItemsProvider a0) {
  }
}
