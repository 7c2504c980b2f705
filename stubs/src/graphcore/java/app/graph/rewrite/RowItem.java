// Stand-in for the graph library's absent core: a part of the graph splitter (RowItem)
package app.graph.rewrite;

import app.reflect.Graph2;

public class RowItem {
  public static Graph2 getGraph(RowItem a0) {
    return null;
  }

  public static void getSink(RowItem a0) {
  }
}
