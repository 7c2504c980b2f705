// Stand-in for the graph library's absent core: a part of the node split router (SplitTraversalVisitor)
package app.routing;

public class SplitTraversalVisitor {
  private Object c0_1;

  private NodeSplitPreprocessor c0_0;

  public SplitTraversalVisitor(NodeSplitPreprocessor a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
