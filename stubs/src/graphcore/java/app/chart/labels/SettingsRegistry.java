// Stand-in for the graph library's absent core: the partial layouter's settings and core (lays out nothing)
package app.chart.labels;

import app.layout.extras.LayoutGraph2;

public class SettingsRegistry implements app.layout.extras.Layout {
  private String selectionKey;

  public void setSelectionKey(String a0) {
    this.selectionKey = a0;
  }

  private LayoutGraph2 lastGraph;

  public boolean canLayout(LayoutGraph2 graph) { return true; }

  /** Records the graph; lays out nothing. */
  public void doLayout(LayoutGraph2 a0) {
    lastGraph = a0;
  }
}
