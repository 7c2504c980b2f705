// Stand-in for the graph library's absent core: the base of the layered edge routers (edge bundling)
package app.layout.core;

public class EdgeBundler {
  private Obstacle2 c0_0;

  public EdgeBundler(Obstacle2 a0) {
    this.c0_0 = a0;
  }
}
