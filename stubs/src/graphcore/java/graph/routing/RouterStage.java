// Stand-in for the graph library's absent core: the base of the polyline router's search stages (hooks; the route context it is given)
package graph.routing;

public class RouterStage {
  public static final boolean DEBUG = false;
  private SearchContext search;
  private RouteContext route;

  protected void cleanup() {
    search = null;
    route = null;
  }

  protected void initSearch(SearchContext context) {
    search = context;
  }

  protected void initRoute(RouteContext context) {
    route = context;
  }

  protected RouteContext getRouteContext() {
    return route;
  }

  protected void reportCost(String name, double cost, boolean accepted) {
  }
}
