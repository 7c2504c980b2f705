// Stand-in for the graph library's absent core: a part of the node split router (SplitTraversalVisitor)
package app.routing;

import app.graph.core.TreeItem;
import app.graph.core.Visitor;
import java.util.ArrayList;
import java.util.List;

public class SplitTraversalVisitor implements Visitor {
  private final Object marker;

  private final NodeSplitPreprocessor preprocessor;

  private final List<TreeItem> visited = new ArrayList<>();

  public SplitTraversalVisitor(NodeSplitPreprocessor preprocessor, Object marker) {
    this.preprocessor = preprocessor;
    this.marker = marker;
  }

  /** Records the visited item. */
  public void visit(TreeItem item) {
    visited.add(item);
  }
}
