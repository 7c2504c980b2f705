// Stand-in for the graph library's absent core: the base of the orthogonal router's stages (graph, splitter, grid unit)
package app.orthogonal.stages;
import app.layout.extras.LayoutGraph2;

public class BoundTarget {
  public static final Object ROUTE_KEY = "app.orthogonal.stages.BoundTarget.ROUTE_KEY";

  protected LayoutGraph2 graph;

  protected Object splitter;

  protected Object gridUnit;

  protected void prepare() {
  }
}
