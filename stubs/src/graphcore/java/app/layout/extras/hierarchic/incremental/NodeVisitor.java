// Stand-in for the graph library's absent core: the core behind GroupingSupportImpl (called members only; holds what it is given, computes nothing).
package app.layout.extras.hierarchic.incremental;

import app.reflect.LayoutNode;

public class NodeVisitor {
  public void visit(LayoutNode p0, LayoutNode p1) { }
}
