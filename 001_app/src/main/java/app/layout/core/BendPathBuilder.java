package app.layout.core;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;

import app.layout.planar.GraphPath;

public class BendPathBuilder {
  private GraphPath c0_0;

  public BendPathBuilder(GraphPath a0) {
    this.c0_0 = a0;
  }

  public LayoutNodeList build(LayoutNodeList a0, LayoutEdge a1, LayoutEdge a2, LayoutEdge a3) {
    return null;
  }
}
