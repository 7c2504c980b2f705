/*
 * Presents a PathSearchContextDelegee as a PathSearchContext. It gives access to the search and
 * its configuration, the edges, the current edge with its layout descriptor, the source and target
 * cell sets, and the result object. Cell arguments are unwrapped to PartitionCellDelegee and cell
 * results are wrapped as PartitionCell. The cells added here are therefore the ones the delegee
 * later counts, tests and returns by index.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchContextDelegee;
import graph.routing.PartitionCellDelegee;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.EdgeLayoutDescriptor;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearch;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchContext;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchResult;

public class PathSearchContextImpl extends GraphBase implements PathSearchContext {
  private final PathSearchContextDelegee _delegee;

  public PathSearchContextImpl(final PathSearchContextDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }


  public PathSearch getPathSearch() {
    return wrap(_delegee.getPathSearch(), PathSearch.class);
  }

  public PathSearchConfiguration getConfiguration() {
    return wrap(_delegee.getConfiguration(), PathSearchConfiguration.class);
  }

  public EdgeCursor getEdges() {
    return wrap(_delegee.getEdges(), EdgeCursor.class);
  }

  /**
   * The current edge and its descriptor are read from the delegee on each call, so they reflect
   * whichever edge the delegee holds at that moment.
   */
  public Edge getCurrentEdge() {
    return wrap(_delegee.getCurrentEdge(), Edge.class);
  }

  public EdgeLayoutDescriptor getCurrentEdgeLayoutDescriptor() {
    return wrap(_delegee.getCurrentEdgeLayoutDescriptor(), EdgeLayoutDescriptor.class);
  }

  public int sourceCellCount() {
    return _delegee.sourceCellCount();
  }

  /**
   * Adding a cell changes the delegee's source set, which sourceCellCount, getSourceCell and
   * isSourceCell then read; the index given to getSourceCell is not range-checked in this wrapper.
   */
  public void addSourceCell(final PartitionCell _partitionCell) {
    _delegee.addSourceCell(unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  public PartitionCell getSourceCell(final int _i) {
    return wrap(_delegee.getSourceCell(_i), PartitionCell.class);
  }

  public boolean isSourceCell(final PartitionCell _partitionCell) {
    return _delegee.isSourceCell(unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  /**
   * The combined source cell is whatever single cell the delegee returns, wrapped as
   * PartitionCell.
   */
  public PartitionCell getCombinedSourceCell() {
    return wrap(_delegee.getCombinedSourceCell(), PartitionCell.class);
  }

  public int targetCellCount() {
    return _delegee.targetCellCount();
  }

  /**
   * Target cells follow the same pattern as source cells: the delegee stores, counts and indexes
   * them.
   */
  public void addTargetCell(final PartitionCell _partitionCell) {
    _delegee.addTargetCell(unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  public PartitionCell getTargetCell(final int _i) {
    return wrap(_delegee.getTargetCell(_i), PartitionCell.class);
  }

  public boolean isTargetCell(final PartitionCell _partitionCell) {
    return _delegee.isTargetCell(unwrap(_partitionCell, PartitionCellDelegee.class));
  }

  public PartitionCell getCombinedTargetCell() {
    return wrap(_delegee.getCombinedTargetCell(), PartitionCell.class);
  }

  public PathSearchResult getPathSearchResult() {
    return wrap(_delegee.getPathSearchResult(), PathSearchResult.class);
  }
}
