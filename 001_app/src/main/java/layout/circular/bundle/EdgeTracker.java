package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.NodeCursor;

public class EdgeTracker {
  private NodeCursor nodeList;

  public NodeCursor getNodeList() {
    return nodeList;
  }
}
