// Stand-in for the graph library's absent core: U, a type the graph API wrappers hand on (no member is called).
package C.C;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.geom.hull.Rect;
public class U {
}
