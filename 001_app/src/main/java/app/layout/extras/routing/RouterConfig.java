package app.layout.extras.routing;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.GroupingInfo;
import app.reflect.LayoutEdge;

public class RouterConfig {
  public GroupingInfo getUpperInfo(LayoutEdge a0) {
    return null;
  }

  public GroupingInfo getLowerInfo(LayoutEdge a0) {
    return null;
  }
}
