// Stand-in for the graph library's absent core: mQ, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class mQ {

  // members the graph API wrapper DefaultLayeredComponentsMergerImpl calls
  private byte policy;

  public byte getPolicy() { return policy; }
  public void setPolicy(byte p0) { this.policy = p0; }
  public void merge(LayoutGraph2 p0, DataProvider p1, LayerList p2, LayerList p3) { }
}
