// Stand-in for the graph library's absent core: the core behind NodePlacerImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.NodeValueMap;
import app.reflect.ValueReader;

public class NodePlacerCore {
  public void determineChildConnectors(LayoutNode p0, NodeValueMap p1) { }
  public Object /*GenericTreeLayouter.SubtreeShape*/ placeSubtree(ValueReader p0, ValueReader p1, LayoutGraph2 p2, LayoutNode p3, byte p4) { return null; }
  public engine.layout.tree.ProcessorCore createProcessor(GenericTreeLayouterCore p0, LayoutGraph2 p1, LayoutNode p2) { return null; }
}
