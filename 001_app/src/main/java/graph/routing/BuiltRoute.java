package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.geom.hull.LineSegment;
import app.layout.extras.FlowDirection;
import app.reflect.LayoutEdge;
import java.util.List;

public class BuiltRoute {
  private FlowDirection c0_3;

  private List c0_2;

  private LineSegment[] c0_1;

  private LayoutEdge c0_0;

  public BuiltRoute(LayoutEdge a0, LineSegment[] a1, List a2, FlowDirection a3) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
    this.c0_3 = a3;
  }
}
