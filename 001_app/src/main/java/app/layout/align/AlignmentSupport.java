package app.layout.align;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;
import app.reflect.XNodeList;

public class AlignmentSupport {
  public void collectSubtree(LayoutNode a0, XNodeList a1, Object a2) {
  }

  public TreemapBox getNodeBox(LayoutNode a0) {
    return null;
  }

  public boolean usesNodeLabels() {
    return false;
  }

  public static boolean getSelection(AlignmentSupport a0) {
    return false;
  }

  public boolean usesEdgeLabels() {
    return false;
  }
}
