// Stand-in for the graph library's absent core: the core behind GroupingBasedHierarchySupportImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import app.reflect.XNodeList;
import app.reflect.TNodeList;
import app.reflect.LayoutNode;
import app.reflect.LayoutEdge;
import app.reflect.Graph2;
import app.graphml.parse.writer.WriteContext;
public class C_2 {

  // members the graph API wrapper GroupingBasedHierarchySupportImpl calls
  public boolean isLeafNode(WriteContext p0, LayoutNode p1) { return false; }
  public app.reflect.TNodeList getChildren(WriteContext p0, LayoutNode p1) { return null; }
  public app.reflect.LayoutNode getRoot(WriteContext p0) { return null; }
  public app.reflect.LayoutNode getParent(WriteContext p0, LayoutNode p1) { return null; }
  public app.reflect.LayoutNode getNearestCommonAncestor(WriteContext p0, LayoutNode p1, LayoutNode p2) { return null; }
  public app.reflect.XNodeList getSubgraphEdges(WriteContext p0, Graph2 p1) { return null; }
  public app.reflect.Graph2 getSubgraph(WriteContext p0, LayoutNode p1) { return null; }
  public app.reflect.LayoutNode getSourceNode(WriteContext p0, LayoutEdge p1) { return null; }
  public app.reflect.LayoutNode getTargetNode(WriteContext p0, LayoutEdge p1) { return null; }
}
