// Stand-in for the graph library's absent core: a part of the planar embedder (the bag traversal of a path: its item indices; walks no nodes)
package graph.planar;

import app.layout.planar.GraphPath;
import app.reflect.LayoutNode;
import java.util.Collections;
import java.util.Iterator;

public class Bag extends AbstractTraversal {
  private final GraphPath path;
  public int[] items = new int[0];

  public Bag(GraphPath path) { this.path = path; }

  protected void initialize() { }

  Iterator iterateChildren(LayoutNode node) { return Collections.emptyIterator(); }

  Iterator iterateNodes() { return Collections.emptyIterator(); }
}
