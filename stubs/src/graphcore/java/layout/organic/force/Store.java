// Stand-in for the graph library's absent core: the force engine's state store
package layout.organic.force;

import java.util.HashMap;
import java.util.Map;

public class Store {
  private final Map<Object, Object> values = new HashMap<>();
}
