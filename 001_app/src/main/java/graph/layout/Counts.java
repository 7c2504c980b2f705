package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.Mapping;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

public class Counts {
  public static int label(Graph2 a0, EdgeSettingsMap a1, Mapping a2) {
    return 0;
  }

  public static void relabel(Graph2 a0, EdgeSettingsMap a1, int a2) {
  }

  public static XNodeList[] getLists(LayoutGraph2 a0) {
    return null;
  }

  public static int getComponents(LayoutGraph2 a0) {
    return 0;
  }

  public static TNodeList[] groupsOf(LayoutGraph2 a0) {
    return null;
  }

  public static int count(LayoutGraph2 a0, Object a1) {
    return 0;
  }
}
