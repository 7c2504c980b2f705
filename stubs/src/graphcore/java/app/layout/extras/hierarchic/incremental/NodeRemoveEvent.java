// Stand-in for the graph library's absent core: the core behind IntValueHolderImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class NodeRemoveEvent {
  private int value;

  public void setValue(int p0) { this.value = p0; }
  public int getValue() { return value; }
  public boolean providesValue() { return false; }
}
