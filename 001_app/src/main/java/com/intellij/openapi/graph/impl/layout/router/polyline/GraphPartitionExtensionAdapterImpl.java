/*
 * Abstract wrapper that forwards graph-partition extension callbacks to the p delegate given at
 * construction. Each cell callback unwraps its PartitionCell to PartitionCellDelegee before
 * forwarding. preparePartition unwraps both the configuration and the new partition. Being
 * abstract, it can only be instantiated through a subclass.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import C.B.C.C.Zm;
import graph.routing.PartitionCellDelegee;
import C.B.C.C.p;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtensionAdapter;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

public abstract class GraphPartitionExtensionAdapterImpl extends GraphBase implements GraphPartitionExtensionAdapter {
  private final p _delegee;

  public GraphPartitionExtensionAdapterImpl(final p delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void onCellCreated(PartitionCell _pcell) {
    _delegee.onCellCreated(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * _children is not unwrapped, so its entries reach the delegate in whatever form the caller
   * supplied.
   */
  public void onCellSubdivided(PartitionCell _pcell, List _children) {
    _delegee.onCellSubdivided(GraphBase.unwrap(_pcell, PartitionCellDelegee.class), _children);
  }

  public void onCellFinalized(PartitionCell _pcell) {
    _delegee.onCellFinalized(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * The casts after unwrap give the exact parameter types the delegate method takes.
   */
  public void preparePartition(PathSearchConfiguration _config, GraphPartition _newPartition) {
    _delegee.preparePartition((PathSearchConfigurationDelegee) GraphBase.unwrap(_config, PathSearchConfigurationDelegee.class), (Zm) GraphBase.unwrap(_newPartition, Zm.class));
  }

  /**
   * Takes no arguments, so nothing needs converting.
   */
  public void cleanup() {
    _delegee.cleanup();
  }
}
