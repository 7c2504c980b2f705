package app.layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class CollectionOption {
  private LayoutGraph2 graph;

  public void getNodeInfo(LayoutNode a0) {
  }

  public LayoutGraph2 getGraph() {
    return graph;
  }
}
