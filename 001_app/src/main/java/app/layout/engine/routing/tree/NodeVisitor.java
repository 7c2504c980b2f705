package app.layout.engine.routing.tree;

/**
 * Visits the items of a route tree.
 */
public interface NodeVisitor {
  /**
   * Traversal calls this once per item, in the index's item order.
   */
  void onSegmentVisit(VisitItem item);
}
