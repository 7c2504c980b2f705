package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

public class GraphHolder {
  private LayoutGraph2 graph;

  public LayoutGraph2 getGraph() {
    return graph;
  }
}
