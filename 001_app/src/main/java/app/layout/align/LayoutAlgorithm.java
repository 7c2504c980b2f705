package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class LayoutAlgorithm {

  protected Object graph;

  protected Object createBox(LayoutNode a0) {
    return null;
  }

  protected TreemapBox boxOf(LayoutNode a0) {
    return null;
  }
}
