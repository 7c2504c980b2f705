// Stand-in for the graph library's absent core: the core behind DynamicDecompositionImpl (called members only; holds what it is given, computes nothing).
package graph.routing;

public class DynamicDecompositionDelegee {
  public void addDynamicDecompositionListener(PathVisitor p0) { }
  public void removeDynamicDecompositionListener(PathVisitor p0) { }
}
