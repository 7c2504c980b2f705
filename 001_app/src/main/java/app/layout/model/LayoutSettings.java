package app.layout.model;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class LayoutSettings {
  public int valueOf(LayoutEdge a0) {
    return 0;
  }
}
