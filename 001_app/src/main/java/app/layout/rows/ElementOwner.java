package app.layout.rows;
// h26b draft: members from their callers; bodies still to write.

public class ElementOwner {
  private int depth;

  public int getDepth() {
    return depth;
  }
}
