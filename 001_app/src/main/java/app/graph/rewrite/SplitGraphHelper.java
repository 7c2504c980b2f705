package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.EdgeSettingsMap;
import app.reflect.XNodeList;

public class SplitGraphHelper {
  public static void prepare(SplitGraph a0, XNodeList a1) {
  }

  public static void assignEdgeData(SplitGraph a0, EdgeSettingsMap a1, EdgeSettingsMap a2) {
  }
}
