// Stand-in for the graph library's absent core: mY, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.reflect.LayoutNode;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class mY {

  // members the graph API wrapper DrawingDistanceCalculatorImpl calls
  public void initialize(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
  public double getMinDistance(LayoutGraph2 p0, H p1, DataProvider p2, LayoutNode p3, LayoutNode p4) { return 0; }
  public void dispose(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
}
