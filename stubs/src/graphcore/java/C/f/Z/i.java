// Stand-in for the graph library's absent core: the core behind InterEdgeConfiguratorImpl (called members only; holds what it is given, computes nothing).
package C.f.Z;

import app.graph.grouping.SortedTreeModel;
import app.graph.grouping.RootAwareTreeCellRenderer;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class i {
  public void configureEdge(LayoutEdge p0, boolean p1, LayoutNode p2, LayoutNode p3) { }
}
