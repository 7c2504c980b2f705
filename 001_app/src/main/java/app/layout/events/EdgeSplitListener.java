package app.layout.events;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.XNodeList;

public class EdgeSplitListener {
  public void edgeSplit(LayoutEdge a0, XNodeList a1) {
  }

  public EdgeSplitListener getSplitListener() {
    return null;
  }
}
