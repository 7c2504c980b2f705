// Stand-in for the graph library's absent core: a part of the graph splitter (RowItem)
package app.graph.rewrite;

import app.reflect.EdgeCursor;
import app.reflect.Graph2;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class RowItem {
  private final Graph2 graph;
  private final List<EdgeCursor> received = new ArrayList<>();

  public RowItem(Graph2 graph) {
    this.graph = graph;
  }

  public static Graph2 getGraph(RowItem item) {
    return item.graph;
  }

  /** Where the orders computed for the item go: they are kept in the item. */
  public static Consumer<EdgeCursor> getSink(RowItem item) {
    return item.received::add;
  }
}
