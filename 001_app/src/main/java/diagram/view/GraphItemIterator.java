/*
 * An outer edge cursor walks the graph's edges. For each edge whose realizer has bends, that
 * realizer's inner bend cursor is walked before moving on. Edges without bends are skipped in both
 * directions. The field current holds the bend under the cursor, or null once no edge with bends
 * is left, and hasNext only reports whether current is set. getCount is unsupported and throws.
 */
package diagram.view;

import app.reflect.EdgeCursor;

// Iterates over the bends of all edges of a graph.
class GraphItemIterator implements BendCursor
{
  EdgeCursor cursor;
  /**
   * This is set only once an edge with bends is found. next and previous dereference it, so they
   * need that to have happened.
   */
  BendCursor subIterator;
  ControlPoint current;
  Graph2 graph;
  
  GraphItemIterator(Graph2 graph)
  {
    this.graph = graph;
    this.cursor = graph.edgeCursor();
    // The iterator is positioned on the first bend right away, so get is usable as soon as
    // construction finishes if any edge has bends.
    rewind();
  }
  public Object getCurrent()
  {
    return current;
  }
  public ControlPoint get()
  {
    return current;
  }
  /**
   * Scans forward from the first edge for one with bends and starts on its first bend. For
   * example, with edges of 0, 2 and 1 bends it stops on the second edge's first bend. If no edge
   * has bends, current stays null.
   */
  public void rewind()
  {
    boolean loop = Diagram.loopGuard;
    cursor.rewind();
    while (cursor.isValid())
    {
      BaseShape lineView = graph.getEdgeRealizer(cursor.current());
      try
      {
        if (lineView.getBendCount() > 0)
        {
          subIterator = lineView.newBendIterator();
          current = subIterator.get();
          return;
        }
      }
      catch (UnsupportedOperationException e)
      {
        throw e;
      }
      current = null;
      cursor.next();
      if (loop) break;
    }
  }
  /**
   * Mirrors rewind, scanning back from the last edge and placing the inner cursor on that edge's
   * last bend.
   */
  public void toLast()
  {
    boolean loop = Diagram.loopGuard;
    cursor.toLast();
    while (cursor.isValid())
    {
      BaseShape lineView = graph.getEdgeRealizer(cursor.current());
      try
      {
        if (lineView.getBendCount() > 0)
        {
          subIterator = lineView.newBendIterator();
          subIterator.toLast();
          current = subIterator.get();
          return;
        }
      }
      catch (UnsupportedOperationException e)
      {
        throw e;
      }
      current = null;
      cursor.retreat();
      if (loop) break;
    }
  }
  /**
   * First advances within the current edge. When that edge's bends are used up, the edge cursor
   * moves to the next edge that has bends. For example, with edges of 2, 0 and 1 bends, stepping
   * past the second bend skips the middle edge and lands on the third edge's bend.
   */
  public void next()
  {
    boolean loop = Diagram.loopGuard;
    try
    {
      subIterator.next();
      if (subIterator.hasNext())
      {
        current = subIterator.get();
        if (!loop) return;
      }
      cursor.next();
      while (cursor.isValid())
      {
        BaseShape lineView = graph.getEdgeRealizer(cursor.current());
        if (loop) return;
        try
        {
          if (lineView.getBendCount() > 0)
          {
            subIterator = lineView.newBendIterator();
            current = subIterator.get();
            return;
          }
        }
        catch (UnsupportedOperationException e)
        {
          throw e;
        }
        cursor.next();
        if (loop) break;
      }
      current = null;
    }
    catch (UnsupportedOperationException e)
    {
      throw e;
    }
  }
  /**
   * Works like next, but backward, and an edge that is newly entered starts at its last bend.
   */
  public void previous()
  {
    boolean loop = Diagram.loopGuard;
    try
    {
      subIterator.previous();
      if (subIterator.hasNext())
      {
        current = subIterator.get();
        if (!loop) return;
      }
      cursor.retreat();
      while (cursor.isValid())
      {
        BaseShape lineView = graph.getEdgeRealizer(cursor.current());
        if (loop) return;
        try
        {
          if (lineView.getBendCount() > 0)
          {
            subIterator = lineView.newBendIterator();
            subIterator.toLast();
            current = subIterator.get();
            return;
          }
        }
        catch (UnsupportedOperationException e)
        {
          throw e;
        }
        cursor.retreat();
        if (loop) break;
      }
      current = null;
    }
    catch (UnsupportedOperationException e)
    {
      throw e;
    }
  }
  /**
   * This is true while a bend is current. It tells whether get is valid, not whether another bend
   * follows.
   */
  public boolean hasNext()
  {
    try
    {
      return current != null;
    }
    catch (UnsupportedOperationException e)
    {
      throw e;
    }
  }
  public int getCount()
  {
    throw new UnsupportedOperationException();
  }
}
