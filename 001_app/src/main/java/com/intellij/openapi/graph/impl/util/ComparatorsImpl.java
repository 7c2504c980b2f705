/*
 * Holds a ComparatorUtil delegee and a nested PartialOrderImpl that holds a BoundTarget. Neither
 * class adds methods of its own, so each only hands its delegee to GraphBase.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BoundTarget;
import app.graph.ComparatorUtil;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Comparators;

public class ComparatorsImpl extends GraphBase implements Comparators
{
  private final ComparatorUtil _delegee;

  public ComparatorsImpl(final ComparatorUtil delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public static class PartialOrderImpl extends GraphBase implements Comparators.PartialOrder
  {
    private final BoundTarget _delegee;

    public PartialOrderImpl(final BoundTarget delegee)
    {
      super(delegee);
      _delegee = delegee;
    }

  }
}
