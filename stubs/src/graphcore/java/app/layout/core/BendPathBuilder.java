// Stand-in for the graph library's absent core: the bend path builder of the planar router
package app.layout.core;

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
