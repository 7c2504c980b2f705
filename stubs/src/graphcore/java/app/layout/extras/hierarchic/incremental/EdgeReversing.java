// Stand-in for the graph library's absent core: the core behind EdgeReverserImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.layout.hierarchic.incremental.DataProvider;
import app.reflect.LayoutEdge;

public class EdgeReversing {
  public void normalizeEdges(LayoutGraph2 p0, DataProvider p1) { }
  public void reverseEdge(LayoutGraph2 p0, DataProvider p1, LayoutEdge p2) { }
  public void restoreEdgeDirections(LayoutGraph2 p0, DataProvider p1) { }
}
