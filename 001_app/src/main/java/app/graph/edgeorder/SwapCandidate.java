package app.graph.edgeorder;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class SwapCandidate {
  private int[] node;

  private LayoutNode target;

  private LayoutNode source;

  private LayoutNode c0_2;

  private LayoutNode c0_1;

  private LayoutNode c0_0;

  public SwapCandidate(LayoutNode a0, LayoutNode a1, LayoutNode a2) {
    this.c0_0 = a0;
    this.c0_1 = a1;
    this.c0_2 = a2;
  }

  public LayoutNode getSource() {
    return source;
  }

  public LayoutNode getTarget() {
    return target;
  }

  public int[] getNode() {
    return node;
  }
}
