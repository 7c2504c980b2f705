/*
 * Lets an XCoordComparatorCore serve as the XCoordComparator interface; compare unwraps both
 * operands through GraphBase and returns the core's result unchanged, so the order it gives is the
 * core's.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.XCoordComparatorCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.XCoordComparator;

public class XCoordComparatorImpl extends GraphBase implements XCoordComparator
{
  private final XCoordComparatorCore _delegee;

  public XCoordComparatorImpl(final XCoordComparatorCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public int compare(Object o1, Object o2)
  {
    return _delegee.compare(GraphBase.unwrap(o1, Object.class), GraphBase.unwrap(o2, Object.class));
  }
}
