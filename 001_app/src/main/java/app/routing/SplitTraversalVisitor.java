package app.routing;
// h26b draft: members from their callers; bodies still to write.

public class SplitTraversalVisitor {
  private Object c0_1;

  private NodeSplitPreprocessor c0_0;

  public SplitTraversalVisitor(NodeSplitPreprocessor a0, Object a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }
}
