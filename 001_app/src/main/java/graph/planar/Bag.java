package graph.planar;
// h26b draft: members from their callers; bodies still to write.

import app.layout.planar.GraphPath;

public class Bag {
  private GraphPath c0_0;

  public Object items;

  public Bag(GraphPath a0) {
    this.c0_0 = a0;
  }
}
