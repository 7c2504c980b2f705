// Stand-in for the graph library's absent core: the core behind LeftRightPlacerImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

public class LeftRightDataProviderCore extends app.graph.Action2 {
  /**
   * Always false in this stub, whatever the node; the real provider answers per node.
   */
  public boolean getBool(Object p0) { return false; }
}
