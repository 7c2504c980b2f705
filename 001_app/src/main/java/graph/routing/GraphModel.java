package graph.routing;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class GraphModel {
  public static UpdateTask getUpdateTask(LayoutEdge a0) {
    return null;
  }
}
