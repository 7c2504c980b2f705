// Stand-in for the host's graph API: TreeLayouter (the members its callers use).
package com.intellij.openapi.graph.layout.tree;

public interface TreeLayouter {
  public void setComponentLayouterEnabled(boolean b);
  public void setParallelEdgeLayouterEnabled(boolean b);
  public void setSelfLoopLayouterEnabled(boolean b);

}
