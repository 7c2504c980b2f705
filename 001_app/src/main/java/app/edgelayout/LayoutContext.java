package app.edgelayout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;

public class LayoutContext {
  private double labelSpacing;

  private Mapping groupMarkers;

  public Region getRegion(LayoutNode a0) {
    return null;
  }

  public void getLabelPlacer() {
  }

  public boolean isBundled(LayoutNode a0) {
    return false;
  }

  public Mapping getGroupMarkers() {
    return groupMarkers;
  }

  public Span getSpan(LayoutEdge a0) {
    return null;
  }

  public double getLabelSpacing() {
    return labelSpacing;
  }
}
