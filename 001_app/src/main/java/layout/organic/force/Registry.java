package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class Registry {
  private Object owner;

  public Object getOwner() {
    return owner;
  }

  public NodePosition positionOf(LayoutNode a0) {
    return null;
  }

  public EdgeData dataOf(LayoutEdge a0) {
    return null;
  }
}
