package layout.circular.bundle;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;

public class NodeInfo {
  private LayoutNode both;

  private LayoutNode backward;

  private LayoutNode forward;

  private int c0_0;

  public NodeInfo(int a0) {
    this.c0_0 = a0;
  }

  public static boolean getKind() {
    return false;
  }

  public static boolean getLink() {
    return false;
  }

  public LayoutNode getForward() {
    return forward;
  }

  public LayoutNode getBackward() {
    return backward;
  }

  public LayoutNode getBoth() {
    return both;
  }
}
