/*
 * Wraps a Pair2 delegate as a Tuple, handing equality, hashing and text to it.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Pair2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Tuple;

public class TupleImpl extends GraphBase implements Tuple
{
  private final Pair2 _delegee;

  public TupleImpl(final Pair2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  @Override
  public boolean equals(Object _other)
  {
    // The argument is unwrapped before comparison so the delegate compares against its own type
    // rather than this wrapper; hashCode forwards too, keeping both on the delegate.
    return _delegee.equals(GraphBase.unwrap(_other, Object.class));
  }

  @Override
  public int hashCode()
  {
    return _delegee.hashCode();
  }

  @Override
  public String toString()
  {
    return _delegee.toString();
  }
}
