package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.Graph2;

public class RowItem {
  public static Graph2 getGraph(RowItem a0) {
    return null;
  }

  public static void getSink(RowItem a0) {
  }
}
