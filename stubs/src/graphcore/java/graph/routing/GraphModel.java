// Stand-in for the graph library's absent core: the polyline router's cell grid (update task per edge, as registered)
package graph.routing;

import app.reflect.LayoutEdge;
import java.util.HashMap;
import java.util.Map;

public class GraphModel {
  private final Map<LayoutEdge, UpdateTask> tasks = new HashMap<>();

  public UpdateTask getUpdateTask(LayoutEdge edge) { return tasks.get(edge); }
}
