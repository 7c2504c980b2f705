package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeCursor;
import app.reflect.Graph2;

public class SplitEdgeFinder {

  public static EdgeCursor find(Graph2 a0, Object a1) {
    return null;
  }
}
