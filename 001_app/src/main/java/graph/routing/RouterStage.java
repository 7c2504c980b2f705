package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class RouterStage {
  public static final boolean DEBUG = false;

  protected Object BoundTarget;

  protected void cleanup() {
  }

  protected void initSearch(SearchContext a0) {
  }

  protected void initRoute(RouteContext a0) {
  }

  protected PartitionCellDelegee getRouteContext() {
    return null;
  }

  protected void reportCost(String a0, double a1, boolean a2) {
  }
}
