// Stand-in for the graph library's absent core: the label placer (its settings; places nothing)
package chart.label.placement;

import app.layout.extras.LayoutDataHolder;
import app.layout.extras.PortAffinityCost;
import app.reflect.LayoutNodeList;

public class LabelPlacer extends app.layout.labeling.LabelingAlgorithm {
  private boolean placeEdgeLabels;

  private boolean placeNodeLabels;

  public static boolean flag;

  public void setPlaceNodeLabels(boolean a0) {
    this.placeNodeLabels = a0;
  }

  public void setPlaceEdgeLabels(boolean a0) {
    this.placeEdgeLabels = a0;
  }

  public void setCostModel(PortAffinityCost a0) {
  }

  public Object place(LayoutDataHolder a0, LayoutNodeList a1, LayoutNodeList a2) {
    return null;
  }
}
