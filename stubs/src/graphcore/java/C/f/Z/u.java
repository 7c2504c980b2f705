// Stand-in for the graph library's absent core: the core behind HierarchyTreeSelectionModelImpl (called members only; holds what it is given, computes nothing).
package C.f.Z;

import app.graph.grouping.SortedTreeModel;
import app.graph.grouping.RootAwareTreeCellRenderer;
public class u extends javax.swing.tree.DefaultTreeSelectionModel {
  private boolean mixedSelectionAllowed;

  public boolean isMixedSelectionAllowed() { return mixedSelectionAllowed; }
  public void setMixedSelectionAllowed(boolean p0) { this.mixedSelectionAllowed = p0; }
  public void dispose() { }
}
