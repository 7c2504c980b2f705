// Stand-in for the graph library's absent core: the force-directed edge bundling layout (key, strength; bundles nothing)
package app.layout;

import app.layout.extras.LayoutGraph2;

public class BundlingLayout {
  private final Object key = "app.layout.BundlingLayout.BUNDLED_EDGES_KEY";
  private double strength;
  private LayoutGraph2 lastGraph;

  public void setStrength(double s) { strength = s; }
  /** The key the edges to bundle are given under. */
  public Object getKey() { return key; }
  /** Records the graph; bundles nothing. */
  public void doLayout(LayoutGraph2 graph) { lastGraph = graph; }
}
