// Stand-in for the graph library's absent core: the core behind LeftRightPlacerImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import java.util.Comparator;

public class LeftRightPlacerCore {
  private double horizontalDistance;
  private double verticalDistance;
  private double spacing;
  private boolean placeLastOnBottom;

  public double getHorizontalDistance() { return horizontalDistance; }
  public void setHorizontalDistance(double p0) { this.horizontalDistance = p0; }
  public double getVerticalDistance() { return verticalDistance; }
  public void setVerticalDistance(double p0) { this.verticalDistance = p0; }
  public void setSpacing(double p0) { this.spacing = p0; }
  /**
   * Fills nothing in this stub, unlike the real placer, which records each child's connector.
   */
  public void determineChildConnectors(LayoutNode p0, NodeValueMap p1) { }
  public boolean isPlaceLastOnBottom() { return placeLastOnBottom; }
  public void setPlaceLastOnBottom(boolean p0) { this.placeLastOnBottom = p0; }
  public Comparator createComparator() { return null; }
}
