// Stand-in for the graph library's absent core: a part of the graph splitter (ChangeNode)
package app.graph.rewrite;

import app.reflect.Graph2;

public class ChangeNode {
  private boolean leaf;

  public boolean isLeaf() {
    return leaf;
  }

  public void apply(Graph2 a0) {
  }

  public void revert(Graph2 a0) {
  }
}
