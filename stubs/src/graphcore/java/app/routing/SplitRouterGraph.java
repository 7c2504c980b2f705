// Stand-in for the graph library's absent core: the graph the node split router works on
package app.routing;

import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ArrayList;
import java.util.List;

public class SplitRouterGraph extends Graph2 {
  private final List<LayoutNode> finished = new ArrayList<>();

  public LayoutEdge connect(LayoutNode from, LayoutNode to) {
    return createEdge(from, to);
  }

  public void finish(LayoutNode node) {
    finished.add(node);
  }
}
