/*
 * Exposes a delegate list of cells through the SkipList interface. Cells passed in are unwrapped
 * to C3, and cells coming back are wrapped as Cell; the nested CellImpl wraps a single C3.
 * Positional calls such as insertAfter, succCell and removeCell therefore expect Cell objects
 * taken from this list, so that unwrapping yields a cell the delegate knows. iterator and toString
 * forward without any wrapping.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.C3;
import C.m.n;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.SkipList;

import java.util.Iterator;

public class SkipListImpl extends GraphBase implements SkipList
{
  private final n _delegee;

  public SkipListImpl(final n delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Cell insertCell(Object _info)
  {
    return GraphBase.wrap(_delegee.insertCell(GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  /**
   * Passes both boundary cells to the delegate's two-argument clear, which is a separate overload
   * from the no-argument clear further down.
   */
  public void clear(Cell _pred, Cell _succ)
  {
    _delegee.clear((C3) GraphBase.unwrap(_pred, C3.class),(C3) GraphBase.unwrap(_succ, C3.class));
  }

  public Cell insertAfter(Cell _cell, Object _info)
  {
    // The new cell is returned wrapped, so a caller can make further inserts relative to it.
    return (Cell) GraphBase.wrap(_delegee.insertAfter((C3) GraphBase.unwrap(_cell, C3.class),GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  public Cell insertBefore(Cell _cell, Object _info)
  {
    return (Cell) GraphBase.wrap(_delegee.insertBefore((C3) GraphBase.unwrap(_cell, C3.class),GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  public int size()
  {
    return _delegee.size();
  }

  public void removeCell(Cell _cell)
  {
    // The cell must come from this list so that unwrapping gives the delegate a C3 it can remove.
    _delegee.removeCell((C3) GraphBase.unwrap(_cell, C3.class));
  }

  public void clear()
  {
    _delegee.clear();
  }

  public Cell succCell(Cell _cell)
  {
    return (Cell) GraphBase.wrap(_delegee.succCell((C3) GraphBase.unwrap(_cell, C3.class)),Cell.class);
  }

  public Cell predCell(Cell _cell)
  {
    return (Cell) GraphBase.wrap(_delegee.predCell((C3) GraphBase.unwrap(_cell, C3.class)),Cell.class);
  }

  public Cell firstCell()
  {
    return GraphBase.wrap(_delegee.firstCell(),Cell.class);
  }

  public Cell lastCell()
  {
    return GraphBase.wrap(_delegee.lastCell(),Cell.class);
  }

  /**
   * The delegate's iterator is returned as is, unlike the cell accessors, so its elements are not
   * wrapped here.
   */
  public Iterator iterator()
  {
    return _delegee.iterator();
  }

  /**
   * The search object is unwrapped before lookup; findPredecessor and findSuccessor below follow
   * the same pattern and also return wrapped cells.
   */
  public Cell findCell(Object _search)
  {
    return GraphBase.wrap(_delegee.findCell(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  public Cell findPredecessor(Object _search)
  {
    return GraphBase.wrap(_delegee.findPredecessor(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  public Cell findSuccessor(Object _search)
  {
    return GraphBase.wrap(_delegee.findSuccessor(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  @Override
  public String toString()
  {
    return _delegee.toString();
  }

  /**
   * Cell view over a single C3; succ and pred ask the delegate for neighbours on each call rather
   * than storing them, so navigation follows the delegate's current links.
   */
  public static class CellImpl extends GraphBase implements Cell
  {
    private final C3 _delegee;

    public CellImpl(final C3 delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    public Cell succ()
    {
      return GraphBase.wrap(_delegee.succ(),Cell.class);
    }

    public Cell pred()
    {
      return GraphBase.wrap(_delegee.pred(),Cell.class);
    }

    public Object getInfo()
    {
      // The stored info is wrapped as Object before return, matching how insertCell unwrapped it
      // on the way in.
      return GraphBase.wrap(_delegee.getInfo(),Object.class);
    }
  }
}
