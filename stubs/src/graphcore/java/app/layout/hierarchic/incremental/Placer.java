// Stand-in for the graph library's absent core: the core behind NodePlacerImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;
import engine.layout.tree.GenericTreeLayouterCore;
import engine.layout.tree.ProcessorCore;

public class Placer {
  public void determineChildConnectors(LayoutNode p0, NodeValueMap p1) { }
  public Object /*GenericTreeLayouter.SubtreeShape*/ placeSubtree(ValueReader p0, ValueReader p1, LayoutGraph2 p2, LayoutNode p3, byte p4) { return null; }
  public engine.layout.tree.ProcessorCore createProcessor(GenericTreeLayouterCore p0, LayoutGraph2 p1, LayoutNode p2) { return null; }

  // members the graph API wrapper NodePlacerImpl calls
  public void assignLayerCoordinates(LayoutGraph2 p0, DataProvider p1, LayerList p2) { }
  public void assignSequenceCoordinates(LayoutGraph2 p0, DataProvider p1, LayerList p2, DistanceCalculator p3) { }
}
