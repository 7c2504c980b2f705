package app.graph.rewrite;
// h26b draft: members from their callers; bodies still to write.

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
