// Stand-in for the graph library's absent core: the base of the tree layouts' port layouters (spacing, order; hands the port style on)
package app.tree.layout;

import app.layout.extras.LayoutGraph2;
import java.util.Comparator;

public class BasePortLayouter extends GroupLayoutBase {
  public static final Object PORT_STYLE_KEY = "app.tree.layout.BasePortLayouter.PORT_STYLE_KEY";
  private double spacing;
  private Comparator comparator;

  public void setComparator(Comparator c) { comparator = c; }

  public void setSpacing(double s) { spacing = s; }

  protected void transferPortStyle(ChildLayout layout, LayoutGraph2 from, LayoutGraph2 to) {
  }

  protected void applyPortStyle(ChildLayout layout, LayoutGraph2 graph) {
  }


  /** Places nothing. */
  protected void layoutGraph(app.layout.extras.LayoutGraph2 work) { }
}
