// Stand-in for the graph library's absent core: my, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class my {

  // members the graph API wrapper ConstraintIncrementalLayererImpl calls
  private boolean allowSameLayerEdges;

  public boolean isAllowSameLayerEdges() { return allowSameLayerEdges; }
  public void setAllowSameLayerEdges(boolean p0) { this.allowSameLayerEdges = p0; }
  public void assignLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
}
