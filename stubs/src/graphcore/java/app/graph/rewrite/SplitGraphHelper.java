// Stand-in for the graph library's absent core: a part of the graph splitter (SplitGraphHelper)
package app.graph.rewrite;

import app.reflect.EdgeSettingsMap;
import app.reflect.XNodeList;

public class SplitGraphHelper {
  public static void prepare(SplitGraph a0, XNodeList a1) {
  }

  public static void assignEdgeData(SplitGraph a0, EdgeSettingsMap a1, EdgeSettingsMap a2) {
  }
}
