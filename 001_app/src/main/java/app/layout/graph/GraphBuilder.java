package app.layout.graph;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class GraphBuilder {
  public static boolean checksEnabled;

  public static double xRank(GraphBuilder a0, LayoutGraph2 a1) {
    return 0;
  }

  public static double yRank(GraphBuilder a0, LayoutGraph2 a1) {
    return 0;
  }

  public static NodeInfoDelegate infoStoreOf(GraphBuilder a0) {
    return null;
  }

  public static void linkCopies(LayoutNode a0, LayoutNode a1) {
  }

  public static void linkCopies(LayoutEdge a0, LayoutEdge a1) {
  }

  public static boolean excludedKeys() {
    return false;
  }

  public static Object rootKey(GraphBuilder a0) {
    return null;
  }
}
