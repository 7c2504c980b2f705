// Stand-in for the graph library's absent core: the proximity search over node boxes (visits no pairs)
package layout.organic.cage;

import app.geom.hull.Visitor;
import java.util.List;

public class HullTraversal {
  public static void traverse(List nodes, Visitor visitor) {
  }
}
