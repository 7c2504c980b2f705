// Stand-in for the graph library's absent core: the core behind ProxyAutoBoundsNodeRealizerImpl (called members only; holds what it is given, computes nothing).
package C.f.Z;

import app.graph.grouping.SortedTreeModel;
import app.graph.grouping.RootAwareTreeCellRenderer;
import app.geom.hull.Insets2;
import C.C.U;
import app.geom.hull.DoublePoint;
import diagram.view.Diagram;
import java.awt.Insets;
import java.awt.geom.Rectangle2D;

public class a {
  private Object autoBoundsInsets;
  private boolean autoBoundsEnabled;

  public diagram.view.Diagram createCopy(Diagram p0) { return null; }
  public Object /*YInsets*/ getAutoBoundsInsets() { return autoBoundsInsets; }
  public void setAutoBoundsInsets(Insets p0) { this.autoBoundsInsets = p0; }
  public void setAutoBoundsInsets(U p0) { this.autoBoundsInsets = p0; }
  public boolean isAutoBoundsEnabled() { return autoBoundsEnabled; }
  public void setAutoBoundsEnabled(boolean p0) { this.autoBoundsEnabled = p0; }
  public Rectangle2D getMinimalAutoBounds() { return null; }
  public app.geom.hull.DoublePoint getMinimumSize() { return null; }
  public app.geom.hull.DoublePoint getMaximumSize() { return null; }
}
