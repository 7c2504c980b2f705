// Stand-in for the graph library's absent core: the core behind SmartNodeLabelModelImpl (called members only; holds what it is given, computes nothing).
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
import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.LayoutBox;
import app.geom.hull.DoublePoint;
import app.geom.hull.Constraint;
public class KF {

  // members the graph API wrapper SmartNodeLabelModelImpl calls
  private double distance;

  public app.geom.hull.Constraint getLabelPlacement(DoublePoint p0, LayoutBox p1, Object p2) { return null; }
  public app.reflect.LayoutNodeList getLabelCandidates(NodeLabelLayout2 p0, LayoutBox p1) { return null; }
  public Object createModelParameter(app.geom.hull.Constraint p0, LayoutBox p1) { return null; }
  public double getDistance() { return distance; }
  public void setDistance(double p0) { this.distance = p0; }
  public Object getDefaultParameter() { return null; }
  public Object createSpecificModelParameter(double p0, double p1, double p2, double p3, double p4, double p5, double p6, double p7) { return null; }
  public Object createDiscreteModelParameter(int p0) { return null; }
  public Object createAlignedModelParameter(app.geom.hull.Constraint p0, LayoutBox p1, int p2) { return null; }
}
