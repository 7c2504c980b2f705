// Stand-in for the graph library's absent core: the treemap layouter's pending-node state
package app.layout.align;

import java.util.Set;

public class LayoutDataProvider2 {
  private Set pendingNodes;

  public LayoutDataProvider2(Set pendingNodes) { this.pendingNodes = pendingNodes; }

  public static Set getPendingNodes(LayoutDataProvider2 p) { return p.pendingNodes; }

  public static void setPendingNodes(LayoutDataProvider2 p, Set nodes) { p.pendingNodes = nodes; }
}
