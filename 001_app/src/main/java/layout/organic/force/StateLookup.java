package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class StateLookup {
  public Vector3 getNodeState(LayoutNode a0) {
    return null;
  }

  public double getEdgeState(LayoutEdge a0) {
    return 0;
  }
}
