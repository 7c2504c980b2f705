package layout.circular.bundle;

import app.reflect.LayoutNode;

/**
 * A node's bundling data: its kind (0 for a bundle node), its neighbours in forward, backward and
 * both directions, and the node it links to.
 */
public class NodeInfo {
  /**
   * Final, so a node's kind never changes after construction.
   */
  private final int kind;
  private LayoutNode forward;
  private LayoutNode backward;
  private LayoutNode both;
  private LayoutNode link;

  /**
   * Only the kind is set here. Forward, backward, both and link stay null until their setters run,
   * so their getters may return null.
   */
  public NodeInfo(int kind) {
    this.kind = kind;
  }

  public int getKind() {
    return kind;
  }

  public LayoutNode getLink() {
    return link;
  }

  public void setLink(LayoutNode link) {
    this.link = link;
  }

  public LayoutNode getForward() {
    return forward;
  }

  public void setForward(LayoutNode n) {
    this.forward = n;
  }

  public LayoutNode getBackward() {
    return backward;
  }

  public void setBackward(LayoutNode n) {
    this.backward = n;
  }

  public LayoutNode getBoth() {
    return both;
  }

  public void setBoth(LayoutNode n) {
    this.both = n;
  }
}
