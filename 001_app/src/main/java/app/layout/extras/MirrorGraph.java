package app.layout.extras;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.Comparator;

public class MirrorGraph {
  private Comparator comparator;

  public void setComparator(Comparator a0) {
    this.comparator = a0;
  }

  public LayoutNode createNode() {
    return null;
  }

  public void setNodeBox(LayoutNode a0, LayoutBox a1) {
  }

  public LayoutEdge createEdge(LayoutNode a0, LayoutNode a1) {
    return null;
  }
}
