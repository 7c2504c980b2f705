// Stand-in for the graph library's absent core: the core behind NodePlacerImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;

public class Placer {
  // members the graph API wrapper NodePlacerImpl calls
  public void assignLayerCoordinates(LayoutGraph2 p0, DataProvider p1, LayerList p2) { }
  public void assignSequenceCoordinates(LayoutGraph2 p0, DataProvider p1, LayerList p2, DistanceCalculator p3) { }
}
