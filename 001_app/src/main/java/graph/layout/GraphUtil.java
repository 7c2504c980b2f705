package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.XNodeList;

import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.TNodeList;

public class GraphUtil {
  public static boolean isSimple(Graph2 a0) {
    return false;
  }

  public static TNodeList[] getComponents(Graph2 a0) {
    return false;
  }

  public static LayoutNode findRootNode(LayoutGraph2 a0) {
    return null;
  }

  public static LayoutNode findRoot(LayoutGraph2 a0) {
    return null;
  }

  public static void applyMapping(LayoutGraph2 a0, Mapping a1) {
  }

  public static TNodeList[] splitIntoGroups(LayoutGraph2 a0) {
    return null;
  }

  public static XNodeList[] createGroupLayouts(LayoutGraph2 a0, TNodeList[] a1) {
    return null;
  }
}
