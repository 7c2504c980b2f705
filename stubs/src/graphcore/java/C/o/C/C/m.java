// Stand-in for the graph library's absent core: the core behind GroupingBasedGraphElementFactoryImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.graphml.parse.core.ReadContext;
import C.o.C.Q;
public class m {

  // members the graph API wrapper GroupingBasedGraphElementFactoryImpl calls
  public Object /*GraphElementFactory*/ getCoreFactory() { return null; }
  public app.reflect.LayoutNode createNode(ReadContext p0) { return null; }
  public app.reflect.LayoutEdge createEdge(ReadContext p0, LayoutNode p1, Q p2, LayoutNode p3, Q p4) { return null; }
  public Object /*Port*/ createPort(ReadContext p0, LayoutNode p1) { return null; }
}
