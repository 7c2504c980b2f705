// Stand-in for the graph library's absent core: a tree layout's spaced group placer (spacing, order)
package app.tree.layout;

import java.util.Comparator;

public class SpacedGroupLayout extends GroupLayoutBase {
  private Comparator comparator;
  private double spacing;

  public void setSpacing(double s) { spacing = s; }

  public void setComparator(Comparator c) { comparator = c; }


  /** Places nothing. */
  protected void layoutGraph(app.layout.extras.LayoutGraph2 work) { }
}
