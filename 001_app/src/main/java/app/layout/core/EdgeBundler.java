package app.layout.core;
// h26b draft: members from their callers; bodies still to write.

public class EdgeBundler {
  private Obstacle2 c0_0;

  public EdgeBundler(Obstacle2 a0) {
    this.c0_0 = a0;
  }
}
