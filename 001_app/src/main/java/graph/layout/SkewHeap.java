package graph.layout;

import app.reflect.LayoutEdge;

/**
 * A node of the sidetrack heap of the k-shortest-paths search: its root edge and children.
 */
public class SkewHeap {
  /**
   * Public fields, read and written directly by the search.
   */
  public LayoutEdge rootEdge;
  public SkewHeap left;
  public SkewHeap right;
  public int outCount;
  public java.util.List outEdges = new java.util.ArrayList();
}
