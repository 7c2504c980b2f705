package graph.layout;
// h26b draft: members from their callers; bodies still to write.

import app.reflect.LayoutEdge;

public class SkewHeap {
  public LayoutEdge rootEdge;

  public Object left;

  public Object right;

  public Object outCount;

  public Object outEdges;
}
