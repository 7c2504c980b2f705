// Stand-in for the graph library's absent core: the polyline router's route pass (routes nothing; counts its runs)
package graph.routing;

public class RouteLayout {
  private int runs;

  public void routeAll() { runs++; }
}
