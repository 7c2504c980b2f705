// Stand-in for the graph library's absent core: the base of the orthogonal router's stages (graph, splitter, grid unit)
package app.orthogonal.stages;
import app.layout.extras.LayoutGraph2;
import app.orthogonal.engine.RowItem;

public class BoundTarget {
  public static final Object ROUTE_KEY = "app.orthogonal.stages.BoundTarget.ROUTE_KEY";

  protected LayoutGraph2 graph;

  protected EdgeSplitter splitter = new EdgeSplitter();

  protected double gridUnit = 1;

  private int mode;

  public void setRowItem(RowItem rowItem) { }
  public void setMode(int mode) { this.mode = mode; }

  protected void prepare() {
  }
}
