/*
 * Wraps a NodeCursor from the traversal's graph as an Iterator over LayoutNode objects, reading
 * the current node before advancing; remove always throws. The traversal must have its graph set
 * before construction.
 */
package graph.planar;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;

import java.util.Iterator;

/**
 * Iterates over all nodes of the traversal's graph.
 */
class NodeIterator
    implements Iterator {

  NodeCursor cursor;
  private final TreeTraversal traversal;

  NodeIterator(TreeTraversal traversal) {
    this.traversal = traversal;
    this.cursor = this.traversal.graph.newNodeCursor();
  }

  public boolean hasNext() {
    return this.cursor.isValid();
  }

  public Object next() {
    LayoutNode current = this.cursor.current();
    this.cursor.moveNext();
    return current;
  }

  public void remove() {
    throw new UnsupportedOperationException(
        "You cannot remove an element from a tree ordering!");
  }

}
