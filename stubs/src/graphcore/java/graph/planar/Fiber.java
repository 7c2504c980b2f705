// Stand-in for the graph library's absent core: a part of the planar embedder (a fiber between two regions: its weight)
package graph.planar;

public class Fiber {
  private int weight;

  public void addWeight(int w) { weight += w; }
}
