// Stand-in for the graph library's absent core: the core behind SmoothBendsPathCalculatorImpl (called members only: the path comes from the inner calculator, not smoothed).
package C.f;

import diagram.view.GraphItem;
import diagram.view.UserDataSerializer;
import diagram.view.LabelBinding;
import diagram.view.ClassLookup;
import diagram.view.ControlPoint;
import diagram.view.Diagram;
import diagram.view.Canvas;
import diagram.view.Graph2;
import diagram.view.DefaultBendHandler;
import diagram.view.ProxyRealizer;
import app.view.ShapeNodeRealizer;
import java.awt.geom.Point2D;
import java.awt.geom.GeneralPath;
import diagram.view.PathCalculator;
import diagram.view.BaseShape;
public class C8 {

  // members the graph API wrapper SmoothBendsPathCalculatorImpl calls
  private PathCalculator innerCalculator;

  public Object /*GenericEdgeRealizer.PathCalculator*/ getInnerCalculator() { return innerCalculator; }
  public void setInnerCalculator(PathCalculator p0) { this.innerCalculator = p0; }
  public byte calculatePath(BaseShape p0, diagram.view.PortLabelCollection p1, GeneralPath p2, Point2D p3, Point2D p4) {
    return innerCalculator == null ? 0 : innerCalculator.computeRoute(p0, p1, p2, p3, p4);
  }
}
