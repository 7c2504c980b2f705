// Stand-in for the graph library's absent core: the core behind NodeOrderComparatorImpl (called members only; holds what it is given, computes nothing).
package engine.layout.tree;

public class NodeOrderComparatorCore {
  public int compare(Object p0, Object p1) { return 0; }
}
