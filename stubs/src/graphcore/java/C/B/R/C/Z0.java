// Stand-in for the graph library's absent core: Z0, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.reflect.TNodeList;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
public class Z0 {

  // members the graph API wrapper AbstractPortConstraintOptimizerImpl calls
  public void addDummyNode(LayoutNode p0, LayoutEdge p1) { }
  public app.reflect.TNodeList getDummyNodes() { return null; }
  public app.reflect.LayoutEdge getOriginalEdge(LayoutNode p0) { return null; }
}
