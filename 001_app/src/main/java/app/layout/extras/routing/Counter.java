package app.layout.extras.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;
import app.reflect.XNodeList;

public interface Counter {
  /**
   * Returns the count. What goes into the mapping is left to the implementor.
   */
  int countAndAssign(LayoutGraph2 graph, Mapping mapping, XNodeList nodes);
}
