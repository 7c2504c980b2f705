// Stand-in for the graph library's absent core: Q, a type the graph API wrappers hand on (no member is called).
package C.B.R.C;

import app.layout.hierarchic.incremental.SingleComponentLayerer;
import app.layout.hierarchic.incremental.LayerList;
import app.layout.hierarchic.incremental.DataProvider;
import app.layout.extras.LayoutGraph2;
public class Q {

  // members the graph API wrapper AspectRatioComponentLayererImpl calls
  private Zu singleComponentLayerer;
  private boolean considerNodeSize;
  private double desiredAspectRatio;

  public Object /*Layerer*/ getSingleComponentLayerer() { return singleComponentLayerer; }
  public void setSingleComponentLayerer(Zu p0) { this.singleComponentLayerer = p0; }
  public boolean isConsiderNodeSize() { return considerNodeSize; }
  public void setConsiderNodeSize(boolean p0) { this.considerNodeSize = p0; }
  public double getDesiredAspectRatio() { return desiredAspectRatio; }
  public void setDesiredAspectRatio(double p0) { this.desiredAspectRatio = p0; }
  public void assignLayers(LayoutGraph2 p0, LayerList p1, DataProvider p2) { }
}
