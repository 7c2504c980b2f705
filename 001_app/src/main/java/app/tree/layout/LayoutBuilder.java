package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutNode;
import java.util.Comparator;

public class LayoutBuilder {
  private Comparator comparator;

  public void setComparator(Comparator a0) {
    this.comparator = a0;
  }

  public LayoutNode toLayoutNode(LayoutNode a0) {
    return null;
  }

  public static Object indexMap(LayoutBuilder a0) {
    return null;
  }
}
