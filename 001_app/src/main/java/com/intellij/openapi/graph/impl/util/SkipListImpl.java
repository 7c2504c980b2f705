package com.intellij.openapi.graph.impl.util;

import C.m.C3;
import C.m.n;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.SkipList;

import java.util.Iterator;

/**
 * Skip list view over a delegate; cells are wrapped on the way out and unwrapped on the way in.
 */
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
    return (Cell) GraphBase.wrap(_delegee.C(GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  /**
   * Both bounding cells must unwrap to the delegate's cell type, or the cast fails.
   */
  public void clear(Cell _pred, Cell _succ)
  {
    _delegee.C((C3) GraphBase.unwrap(_pred, C3.class),(C3) GraphBase.unwrap(_succ, C3.class));
  }

  /**
   * Returns the newly created cell, wrapped for the API.
   */
  public Cell insertAfter(Cell _cell, Object _info)
  {
    return (Cell) GraphBase.wrap(_delegee.Z((C3) GraphBase.unwrap(_cell, C3.class),GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  /**
   * Same contract as insertAfter, but places the new element in front of the given cell.
   */
  public Cell insertBefore(Cell _cell, Object _info)
  {
    return (Cell) GraphBase.wrap(_delegee.C((C3) GraphBase.unwrap(_cell, C3.class),GraphBase.unwrap(_info, Object.class)),Cell.class);
  }

  public int size()
  {
    return _delegee.C();
  }

  public void removeCell(Cell _cell)
  {
    _delegee.C((C3) GraphBase.unwrap(_cell, C3.class));
  }

  public void clear()
  {
    _delegee.m();
  }

  public Cell succCell(Cell _cell)
  {
    return (Cell) GraphBase.wrap(_delegee.C_5((C3) GraphBase.unwrap(_cell, C3.class)),Cell.class);
  }

  public Cell predCell(Cell _cell)
  {
    return (Cell) GraphBase.wrap(_delegee.Z((C3) GraphBase.unwrap(_cell, C3.class)),Cell.class);
  }

  public Cell firstCell()
  {
    return (Cell) GraphBase.wrap(_delegee.Z_5(),Cell.class);
  }

  public Cell lastCell()
  {
    return (Cell) GraphBase.wrap(_delegee.C_6(),Cell.class);
  }

  /**
   * The delegate's iterator is returned without wrapping, so it yields unwrapped elements.
   */
  public Iterator iterator()
  {
    return _delegee.C_7();
  }

  /**
   * The search key is unwrapped before the delegate performs the lookup.
   */
  public Cell findCell(Object _search)
  {
    return (Cell) GraphBase.wrap(_delegee.m(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  /**
   * Neighbour lookups for the key; the result cell is wrapped before it is returned.
   */
  public Cell findPredecessor(Object _search)
  {
    return (Cell) GraphBase.wrap(_delegee.Z(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  public Cell findSuccessor(Object _search)
  {
    return (Cell) GraphBase.wrap(_delegee.R(GraphBase.unwrap(_search, Object.class)),Cell.class);
  }

  @Override
  public String toString()
  {
    return _delegee.toString();
  }

  /**
   * Wraps a single delegate cell for the API.
   */
  public static class CellImpl extends GraphBase implements Cell
  {
    private final C3 _delegee;

    public CellImpl(final C3 delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    /**
     * Neighbouring cells are wrapped each time they are requested.
     */
    public Cell succ()
    {
      return (Cell) GraphBase.wrap(_delegee.Z(),Cell.class);
    }

    public Cell pred()
    {
      return (Cell) GraphBase.wrap(_delegee.C(),Cell.class);
    }

    public Object getInfo()
    {
      return (Object) GraphBase.wrap(_delegee.C_4(),Object.class);
    }
  }
}
