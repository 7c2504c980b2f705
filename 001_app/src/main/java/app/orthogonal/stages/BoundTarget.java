package app.orthogonal.stages;
// h26b draft: members from their callers; bodies still to write.

public class BoundTarget {
  public static final Object ROUTE_KEY = "app.orthogonal.stages.BoundTarget.ROUTE_KEY";

  protected Object graph;

  protected Object splitter;

  protected Object gridUnit;

  protected void prepare() {
  }
}
