// Stand-in for the graph library's absent core: the core behind SizeConstraintProviderImpl (called members only; holds what it is given, computes nothing).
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
import app.geom.hull.DoublePoint;
public class Ay {

  // members the graph API wrapper SizeConstraintProviderImpl calls
  private DoublePoint minimumSize;
  private DoublePoint maximumSize;

  public void setMinimumSize(DoublePoint p0) { this.minimumSize = p0; }
  public app.geom.hull.DoublePoint getMinimumSize() { return minimumSize; }
  public void setMaximumSize(DoublePoint p0) { this.maximumSize = p0; }
  public app.geom.hull.DoublePoint getMaximumSize() { return maximumSize; }
}
