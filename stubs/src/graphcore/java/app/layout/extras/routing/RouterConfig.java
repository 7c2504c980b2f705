// Stand-in for the graph library's absent core: the channel router's port constraints per edge end (as set)
package app.layout.extras.routing;

import app.layout.extras.GroupingInfo;
import app.reflect.LayoutEdge;
import java.util.HashMap;
import java.util.Map;

public class RouterConfig {
  private final Map<LayoutEdge, GroupingInfo> upper = new HashMap<>();
  private final Map<LayoutEdge, GroupingInfo> lower = new HashMap<>();

  public GroupingInfo getUpperInfo(LayoutEdge e) { return upper.get(e); }

  public GroupingInfo getLowerInfo(LayoutEdge e) { return lower.get(e); }
}
