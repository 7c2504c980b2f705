package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import java.util.Comparator;

public class SpacedGroupLayout {
  private Comparator comparator;

  private double spacing;

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  public void setComparator(Comparator a0) {
    this.comparator = a0;
  }
}
