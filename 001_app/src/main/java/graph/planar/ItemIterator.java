/*
 * Adapts a node's EdgeCursor, taken from newVertexCursor, to an Iterator: hasNext checks that the
 * cursor is valid, and next returns the current LayoutEdge. remove always throws.
 */
package graph.planar;

import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.Iterator;

/**
 * An iterator for accessing the edges list of a node.
 */
class ItemIterator
    implements Iterator {

  EdgeCursor cursor;
  private final LayoutNode node;
  private final TreeTraversal traversal;

  ItemIterator(TreeTraversal traversal, LayoutNode node) {
    this.traversal = traversal;
    this.node = node;
    this.cursor = this.node.newVertexCursor();
  }

  public boolean hasNext() {
    return this.cursor.isValid();
  }

  public Object next() {
    LayoutEdge edge = this.cursor.current();
    // Because the cursor advances after it is read, the first next returns the cursor's starting
    // edge.
    this.cursor.moveNext();
    return edge;
  }

  public void remove() {
    throw new UnsupportedOperationException(
        "You cannot remove an element from a tree ordering!");
  }

}
