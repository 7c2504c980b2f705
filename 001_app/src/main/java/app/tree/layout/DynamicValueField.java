package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

public class DynamicValueField {
  private boolean vertical;

  public void setVertical(boolean a0) {
    this.vertical = a0;
  }

  public void apply(BoundedLayout a0) {
  }
}
