/*
 * Makes a NodeOrderComparatorCore usable as the NodeOrderComparator interface; compare unwraps
 * both operands through GraphBase and returns the core's result unchanged, so the ordering is
 * entirely the core's.
 */
package com.intellij.openapi.graph.impl.layout.tree;

import engine.layout.tree.NodeOrderComparatorCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.tree.NodeOrderComparator;

public class NodeOrderComparatorImpl extends GraphBase implements NodeOrderComparator
{
  private final NodeOrderComparatorCore _delegee;

  public NodeOrderComparatorImpl(final NodeOrderComparatorCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public int compare(Object o1, Object o2)
  {
    return _delegee.compare(GraphBase.unwrap(o1, Object.class), GraphBase.unwrap(o2, Object.class));
  }
}
