package app.layout.extras.routing;

import app.reflect.TNodeList;

import app.layout.extras.LayoutGraph2;
import app.reflect.Mapping;

public interface Partitioner {
  /**
   * The count is passed through. The interface does not fix the returned array's length.
   */
  TNodeList[] partition(LayoutGraph2 graph, Mapping mapping, int count);
}
