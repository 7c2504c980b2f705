package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

import graph.routing.MaxSizer;

import app.geom.hull.Rect;

public class IndexedNode {
  private Rect c0_1;

  private int c0_0;

  public MaxSizer bounds;

  public int index;

  public IndexedNode(int a0, Rect a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
