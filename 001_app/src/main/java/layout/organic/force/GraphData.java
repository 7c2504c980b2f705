package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

public class GraphData {
  private ValueReader graph;

  public ValueReader getGraph() {
    return graph;
  }

  public EdgeState getEdgeState(LayoutEdge a0) {
    return null;
  }

  public SelectionListener getNodeData(LayoutNode a0) {
    return null;
  }

  public NodeState getNodeState(LayoutNode a0) {
    return null;
  }

  public EdgeState getEdgeData(LayoutEdge a0) {
    return null;
  }
}
