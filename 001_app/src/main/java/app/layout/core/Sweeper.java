package app.layout.core;
// h26b draft: members from their callers; bodies still to write.

import app.layout.planar.GraphPath;

public class Sweeper {
  private GraphPath c0_0;

  public Sweeper(GraphPath a0) {
    this.c0_0 = a0;
  }

  public void begin() {
  }

  public void end() {
  }
}
