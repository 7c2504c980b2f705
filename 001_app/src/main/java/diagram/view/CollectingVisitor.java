package diagram.view;

import java.util.Collection;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * Traversal visitor that records visited nodes and collects the edges reached from them.
 */
class CollectingVisitor implements GraphVisitor
{
  private final Collection visited;
  private final Collection collected;
  /**
   * A minDepth below 1 turns the depth limit off, so every edge is collected and every target
   * recorded.
   */
  private final int minDepth;
  
  CollectingVisitor(Collection v, Collection c, int minDepth)
  {
    visited = v;
    collected = c;
    this.minDepth = minDepth;
  }
  public void onLevel(int lev)
  {
  }
  public boolean accept(int depth)
  {
    return true;
  }
  // Collects the edge when the depth limit is off, not yet reached, or the target was visited.
  public void visitLeaf(LayoutNode source, LayoutEdge spLink, LayoutNode target, int depth)
  {
    if ((minDepth < 1) || (depth < minDepth) || (visited.contains(target)))
      collected.add(spLink);
  }
  /**
   * Always returns true, so every edge is followed. Targets are recorded only inside the depth
   * limit.
   */
  public boolean visitEdge(LayoutNode source, LayoutEdge spLink, LayoutNode target, int depth)
  {
    if ((minDepth < 1) || (depth < minDepth))
      visited.add(target);
    return true;
  }
  public void visitNode(LayoutNode node)
  {
    visited.add(node);
  }
}
