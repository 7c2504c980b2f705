package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class GroupMarker {
  public static LayoutEdge getEdge() {
    return null;
  }
}
