// Stand-in for the graph library's absent core: the base of the routing stages (layout data, context)
package app.layout.engine.stages;

import app.graph.core.NodeMapping;
import app.graph.rewrite.SplitGraph;
import app.reflect.ValueReader;
import java.util.HashMap;
import java.util.Map;

public class BaseStage {

  protected StageData layoutData = new StageData();

  protected Map<Object, Object> context = new HashMap<>();

  protected void setValues(ValueReader values) {
  }

  private boolean inverted;
  private boolean keepEdges;
  private NodeMapping routeTable;
  private SplitGraph splitGraph;

  public void setInverted(boolean inverted) { this.inverted = inverted; }
  public void setKeepEdges(boolean keepEdges) { this.keepEdges = keepEdges; }
  public void setRouteTable(NodeMapping routeTable) { this.routeTable = routeTable; }
  public void setSplitGraph(SplitGraph splitGraph) { this.splitGraph = splitGraph; }

  protected void execute() {
  }
}
