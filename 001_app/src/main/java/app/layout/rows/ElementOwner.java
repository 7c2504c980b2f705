package app.layout.rows;

/**
 * What owns an element: its nesting depth.
 */
public class ElementOwner {
  private final int depth;

  public ElementOwner(int depth) {
    this.depth = depth;
  }

  public int getDepth() { return depth; }
}
