// Stand-in for the graph library's absent core: the core behind PortAssignmentImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;

public class PortAssignmentCore {
  public void assignPorts(LayoutGraph2 p0, LayoutNode p1) { }
}
