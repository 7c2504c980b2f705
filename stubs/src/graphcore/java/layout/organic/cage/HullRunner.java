// Stand-in for the graph library's absent core: the overlap search over node groups (visits no pairs)
package layout.organic.cage;

import app.geom.hull.Visitor;
import java.util.List;

public class HullRunner {
  public static void run(List nodes, Visitor visitor) {
  }
}
