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
public class G0 {

  // members the graph API wrapper SizeConstraintProviderImpl calls
  public app.geom.hull.DoublePoint getMinimumSize() { return null; }
  public app.geom.hull.DoublePoint getMaximumSize() { return null; }
}
