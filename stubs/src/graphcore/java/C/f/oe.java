// Stand-in for the graph library's absent core: the core behind SmartEdgeLabelModelImpl (called members only; holds what it is given, computes nothing).
package C.f;

import diagram.view.PathCalculator;
import diagram.view.GraphItem;
import diagram.view.UserDataSerializer;
import diagram.view.LabelBinding;
import diagram.view.ClassLookup;
import diagram.view.ControlPoint;
import diagram.view.BaseShape;
import diagram.view.Diagram;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.DefaultBendHandler;
import diagram.view.ProxyRealizer;
import app.view.ShapeNodeRealizer;
import app.reflect.LayoutNodeList;
import app.layout.extras.LayoutBox;
import app.layout.extras.LabelContext;
import app.layout.extras.EdgeLabelLayout2;
import app.geom.hull.DoublePoint;
import app.geom.hull.Constraint;
public class oe {

  // members the graph API wrapper SmartEdgeLabelModelImpl calls
  private boolean autoRotationEnabled;
  private boolean autoFlippingEnabled;
  private double defaultAngle;
  private double defaultDistance;

  public boolean isAutoRotationEnabled() { return autoRotationEnabled; }
  public void setAutoRotationEnabled(boolean p0) { this.autoRotationEnabled = p0; }
  public boolean isAutoFlippingEnabled() { return autoFlippingEnabled; }
  public void setAutoFlippingEnabled(boolean p0) { this.autoFlippingEnabled = p0; }
  public double getDefaultAngle() { return defaultAngle; }
  public void setDefaultAngle(double p0) { this.defaultAngle = p0; }
  public double getDefaultDistance() { return defaultDistance; }
  public void setDefaultDistance(double p0) { this.defaultDistance = p0; }
  public Object getDefaultParameter() { return null; }
  public Object createDiscreteModelParameter(int p0) { return null; }
  public app.geom.hull.Constraint getLabelPlacement(DoublePoint p0, LabelContext p1, LayoutBox p2, LayoutBox p3, Object p4) { return null; }
  public app.reflect.LayoutNodeList getLabelCandidates(EdgeLabelLayout2 p0, LabelContext p1, LayoutBox p2, LayoutBox p3) { return null; }
  public Object createModelParameter(app.geom.hull.Constraint p0, LabelContext p1, LayoutBox p2, LayoutBox p3) { return null; }
  public Object createRelativeModelParameter(app.geom.hull.Constraint p0, LabelContext p1, LayoutBox p2, LayoutBox p3) { return null; }
  public Object /*MoveLabelMode.MoveLabelHelper*/ createMoveLabelHelper() { return null; }
}
