// Stand-in for the graph library's absent core: the core behind NodeLabelSpaceDrawerImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

import C.Z.g;
import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.ValueReader;

public class CU {
  private double minimalLayerDistance;
  private double minimalNodeDistance;

  public void assignCoordinates(LayoutGraph2 p0, g[] p1, ValueReader p2) { }
  public void setDummyMap(Mapping p0) { }
  public void setMinimalEdgeDistance(double p0) { }
  public void setMinimalLayerDistance(double p0) { this.minimalLayerDistance = p0; }
  public void setMinimalMultiEdgeDistance(double p0) { }
  public void setMinimalNodeDistance(double p0) { this.minimalNodeDistance = p0; }
}
