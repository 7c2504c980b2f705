// Stand-in for the graph library's absent core: the label layout run by the chart layout runner (its key; lays out nothing)
package app.chart.labels2;

import app.layout.extras.LayoutGraph2;

public class LayoutKeys implements app.layout.extras.Layout {
  public static final Object LABEL_KEY = "app.chart.labels2.LayoutKeys.LABEL_KEY";

  public boolean canLayout(LayoutGraph2 graph) { return true; }

  /** Lays out nothing. */
  public void doLayout(LayoutGraph2 graph) { }
}
