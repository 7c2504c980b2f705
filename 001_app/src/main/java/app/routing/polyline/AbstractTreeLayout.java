package app.routing.polyline;
// h26b draft: members from their callers; bodies still to write.

import app.layout.align.DelegatingPlacer;
import app.layout.align.PairPlacer;
import app.reflect.LayoutNode;

public class AbstractTreeLayout {

  protected Object graph;

  protected void setDelegatingPlacer(LayoutNode a0, DelegatingPlacer a1) {
  }

  protected void setPairPlacer(LayoutNode a0, PairPlacer a1) {
  }

  protected void configureLayout() {
  }
}
