package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class ForceState {
  private LayoutGraph2 graph;

  public EdgeState stateOf(LayoutEdge a0) {
    return null;
  }

  public EdgeState stateOf(LayoutNode a0) {
    return null;
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }
}
