package app.layout.extras.labels;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.Layout;
import app.layout.extras.LayoutGraph2;

public class LabelConfig {
  private Layout secondaryLayout;

  private Layout primaryLayout;

  private PlacementConfig placement;

  public void setPlacement(PlacementConfig a0) {
    this.placement = a0;
  }

  public Layout getPrimaryLayout() {
    return primaryLayout;
  }

  public Layout getSecondaryLayout() {
    return secondaryLayout;
  }

  public void doLayout(LayoutGraph2 a0) {
  }
}
