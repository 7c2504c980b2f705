// Stand-in for the graph library's absent core: the core behind SizeConstraintProviderImpl (called members only; holds what it is given, computes nothing).
package C.f;

import app.geom.hull.DoublePoint;
public class G0 {

  // members the graph API wrapper SizeConstraintProviderImpl calls
  public app.geom.hull.DoublePoint getMinimumSize() { return null; }
  public app.geom.hull.DoublePoint getMaximumSize() { return null; }
}
