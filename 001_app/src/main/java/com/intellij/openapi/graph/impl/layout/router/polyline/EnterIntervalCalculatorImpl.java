/*
 * Forwards enter-interval calculation to the Zg delegate given at construction, unwrapping each
 * public routing argument to its delegate type first.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.routing.OrthogonalIntervalDelegee;
import graph.layout.router.polyline.PathSearchContextDelegee;
import C.B.C.C.Zg;
import graph.routing.CellEntranceDelegee;
import graph.routing.PartitionCellDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.CellEntrance;
import com.intellij.openapi.graph.layout.router.polyline.EnterIntervalCalculator;
import com.intellij.openapi.graph.layout.router.polyline.OrthogonalInterval;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;

import java.util.List;

public class EnterIntervalCalculatorImpl extends GraphBase implements EnterIntervalCalculator {
  private final Zg _delegee;

  public EnterIntervalCalculatorImpl(final Zg delegee) {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The four typed arguments are unwrapped, but _resultList is passed on unchanged. Because the
   * method returns nothing, any output reaches the caller only through that same list object.
   */
  public void appendEnterIntervals(CellEntrance _cellEntrance, PartitionCell _pcell, OrthogonalInterval _oi, List _resultList, PathSearchContext _context) {
    _delegee.appendEnterIntervals(GraphBase.unwrap(_cellEntrance, CellEntranceDelegee.class), GraphBase.unwrap(_pcell, PartitionCellDelegee.class), GraphBase.unwrap(_oi, OrthogonalIntervalDelegee.class), _resultList, GraphBase.unwrap(_context, PathSearchContextDelegee.class));
  }
}
