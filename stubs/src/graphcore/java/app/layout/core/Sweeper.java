// Stand-in for the graph library's absent core: the sweep over the planar info (begin/end brackets)
package app.layout.core;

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
