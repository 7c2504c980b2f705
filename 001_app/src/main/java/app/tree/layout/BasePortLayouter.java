package app.tree.layout;
// h26b draft: members from their callers; bodies still to write.

import app.layout.extras.LayoutGraph2;

import java.util.Comparator;

public class BasePortLayouter {
  private double spacing;

  private Comparator comparator;

  public static final Object PORT_STYLE_KEY = "app.tree.layout.BasePortLayouter.PORT_STYLE_KEY";

  public void setComparator(Comparator a0) {
    this.comparator = a0;
  }

  public void setSpacing(double a0) {
    this.spacing = a0;
  }

  protected Object SizeUtils;

  protected void transferPortStyle(ChildLayout a0, LayoutGraph2 a1, LayoutGraph2 a2) {
  }

  protected void applyPortStyle(ChildLayout a0, LayoutGraph2 a1) {
  }
}
