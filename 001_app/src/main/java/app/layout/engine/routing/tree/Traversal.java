package app.layout.engine.routing.tree;

/**
 * Walks a route tree's items in order, handing each to the visitor.
 */
public final class Traversal {
  private Traversal() {
  }

  public static void visit(NodeVisitor visitor, NodeIndex index) {
    // Every item goes to the visitor in getItems order; none is skipped.
    for (VisitItem item : index.getItems()) {
      visitor.onSegmentVisit(item);
    }
  }
}
