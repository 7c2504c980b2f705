// Stand-in for the graph library's absent core: the core behind GroupingSupportImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

public class NodeVisitor {
  public void visit(Object /*?(LayoutNode) GraphBase.unwrap(_parent,(LayoutNode.class))*/ p0, Object /*?(LayoutNode) GraphBase.unwrap(_child,(LayoutNode.class))*/ p1) { }
}
