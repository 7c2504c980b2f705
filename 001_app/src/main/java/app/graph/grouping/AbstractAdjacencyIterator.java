/*
 * Base for iterators that walk the edges around a node in a derived graph and report, at each
 * step, a node held in current. The owner's modification count is read once at construction, and
 * hasNext and next throw ConcurrentModificationException as soon as it differs. Subclasses set the
 * cursor and implement advanceCursor, which fills current and hasCurrent. The base calls
 * advanceCursor lazily, at most once per returned element, so repeated hasNext calls never skip a
 * node.
 */
package app.graph.grouping;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class AbstractAdjacencyIterator implements Iterator
{
  final LayoutEdge firstEdge;
  LayoutEdge pendingEdge;
  LayoutEdge cursor;
  boolean hasCurrent;
  LayoutNode current;

  private final int expectedModCount;
  /**
   * Set again by each next so that the following hasNext or next advances once. hasNext on its own
   * clears it, so calling hasNext twice gives the same answer.
   */
  private boolean needsAdvance;

  private final EditModel owner;

  AbstractAdjacencyIterator(final EditModel owner, final LayoutNode node)
  {
    this.owner = owner;
    this.firstEdge = node.getXHead();
    pendingEdge = firstEdge;
    expectedModCount = EditModel.getModCount(owner);
    needsAdvance = true;
    hasCurrent = false;
  }

  public boolean hasNext()
  {
    checkModCount();
    return loadNext();
  }

  public Object next()
    {
      try {
        checkModCount();
        if (loadNext()) {
          needsAdvance = true;
          return current;
        }
      } catch (NoSuchElementException e) {

        throw e;
      }
      throw new NoSuchElementException();
    }

  public void remove()
  {
    throw new UnsupportedOperationException();
  }

  private boolean loadNext()
    {
      try {
        if (needsAdvance) {
          advanceCursor();
          needsAdvance = false;
        }
      } catch (NoSuchElementException e) {

        throw e;
      }

      return hasCurrent;
    }

  private void checkModCount()
    {
      try {
        if (EditModel.getModCount(owner) != expectedModCount) {
          throw new ConcurrentModificationException();
        }
      } catch (NoSuchElementException e) {

        throw e;
      }
    }

  abstract LayoutEdge initialEdge(LayoutNode node);

  abstract LayoutEdge successor(LayoutEdge sourceEdge);

  abstract void advanceCursor();
}
