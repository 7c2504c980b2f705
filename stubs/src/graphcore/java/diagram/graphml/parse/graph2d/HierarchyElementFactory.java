// Stand-in for the graph library's absent core: the core behind HierarchyManagerBasedGraphElementFactoryImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

import C.o.C.Q;
import app.graphml.parse.core.ReadContext;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class HierarchyElementFactory {
  public Object /*GraphElementFactory*/ getCoreFactory() { return null; }
  public app.reflect.LayoutNode createNode(ReadContext p0) { return null; }
  public app.reflect.LayoutEdge createEdge(ReadContext p0, LayoutNode p1, Q p2, LayoutNode p3, Q p4) { return null; }
  public Object /*Port*/ createPort(ReadContext p0, LayoutNode p1) { return null; }
}
