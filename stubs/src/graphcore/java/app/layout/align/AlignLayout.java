// Stand-in for the graph library's absent core: the align (generic tree) layouter (its data keys; lays out nothing)
package app.layout.align;

import app.layout.extras.LayoutGraph2;

public class AlignLayout {
  public static final Object SAVED_NODES_KEY = "app.layout.align.AlignLayout.SAVED_NODES_KEY";
  public static final Object NODE_PROVIDER_KEY = "app.layout.align.AlignLayout.NODE_PROVIDER_KEY";
  private LayoutGraph2 lastGraph;

  /** Records the graph; lays out nothing. */
  public void doLayout(LayoutGraph2 graph) { lastGraph = graph; }
}
