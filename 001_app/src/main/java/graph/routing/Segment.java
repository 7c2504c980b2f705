package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class Segment {
  public boolean flagged;

  public void propagateBounds(Bounds a0) {
  }

  public void propagateRouteInfo(ItemsProvider a0) {
  }
}
