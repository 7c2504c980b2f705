// Stand-in for the graph library's absent core: the core behind LayoutDataProviderImpl (called members only; holds what it is given, computes nothing).
package app.layout.hierarchic.incremental;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

public class DataProvider {
  public app.layout.hierarchic.incremental.NodeInfo getNodeData(LayoutNode p0) { return null; }
  public Object /*EdgeData*/ getEdgeData(LayoutEdge p0) { return null; }
}
