package app.layout;
// h26b draft: members from their callers; bodies still to write.

public class ItemCategory {
  private boolean plain;

  private boolean leaf;

  public boolean isLeaf() {
    return leaf;
  }

  public boolean isPlain() {
    return plain;
  }
}
