// Stand-in for the graph library's absent core: the default core layout of the edge value renderer (lays out nothing)
package app.layout.extras.core;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class DefaultCoreLayout implements Layout {
  public static final Object DEFAULT_LAYOUT_KEY = "app.layout.extras.core.DefaultCoreLayout.DEFAULT_LAYOUT_KEY";

  public boolean canLayout(LayoutGraph2 graph) { return true; }
  /** Lays out nothing. */
  public void doLayout(LayoutGraph2 graph) { }
}
