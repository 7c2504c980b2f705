// Stand-in for the graph library's absent core: GT, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class GT {

  // members the graph API wrapper DefaultPortAllocatorImpl calls
  private double defaultPortBorderGapRatio;

  public void assignPorts(LayoutGraph2 p0, LayerList p1, DataProvider p2, Go p3) { }
  public double getDefaultPortBorderGapRatio() { return defaultPortBorderGapRatio; }
  public void setDefaultPortBorderGapRatio(double p0) { this.defaultPortBorderGapRatio = p0; }
}
