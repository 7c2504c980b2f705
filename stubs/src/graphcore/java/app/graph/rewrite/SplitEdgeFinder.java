// Stand-in for the graph library's absent core: a part of the graph splitter (SplitEdgeFinder)
package app.graph.rewrite;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;

public class SplitEdgeFinder {

  public static EdgeCursor find(Graph2 a0, Object a1) {
    return null;
  }
}
