package app.layout.extras.labels;

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

/**
 * The label layouts of an edge label layouter: a primary and a secondary layout, run in that order,
 * and the placement settings.
 */
public class LabelConfig {
  private Layout primaryLayout;
  private Layout secondaryLayout;
  private PlacementConfig placement;

  public void setPlacement(PlacementConfig p) { placement = p; }
  public PlacementConfig getPlacement() { return placement; }
  public Layout getPrimaryLayout() { return primaryLayout; }
  public void setPrimaryLayout(Layout l) { primaryLayout = l; }
  public Layout getSecondaryLayout() { return secondaryLayout; }
  public void setSecondaryLayout(Layout l) { secondaryLayout = l; }

  /**
   * The primary layout runs first, so the secondary works on the graph the primary left. A null
   * layout is skipped. The placement settings are not applied here.
   */
  public void doLayout(LayoutGraph2 graph) {
    if (primaryLayout != null) {
      primaryLayout.doLayout(graph);
    }
    if (secondaryLayout != null) {
      secondaryLayout.doLayout(graph);
    }
  }
}
