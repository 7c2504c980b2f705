/*
 * Concrete wrapper that forwards graph-partition extension callbacks to the m delegate given at
 * construction. It unwraps each PartitionCell, search configuration and partition to its delegate
 * type, and calls the matching delegate method.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PathSearchConfigurationDelegee;
import C.B.C.C.Zm;
import C.B.C.C.m;
import graph.routing.PartitionCellDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtension;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

public class GraphPartitionExtensionImpl extends GraphBase implements GraphPartitionExtension {
  private final m _delegee;

  public GraphPartitionExtensionImpl(final m delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void onCellCreated(PartitionCell _pcell) {
    _delegee.onCellCreated(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * The child list goes through untouched; only the parent cell is unwrapped.
   */
  public void onCellSubdivided(PartitionCell _pcell, List _children) {
    _delegee.onCellSubdivided(GraphBase.unwrap(_pcell, PartitionCellDelegee.class), _children);
  }

  public void onCellFinalized(PartitionCell _pcell) {
    _delegee.onCellFinalized(GraphBase.unwrap(_pcell, PartitionCellDelegee.class));
  }

  /**
   * unwrap is followed by explicit casts to PathSearchConfigurationDelegee and Zm to match the
   * delegate's parameter types.
   */
  public void preparePartition(PathSearchConfiguration _config, GraphPartition _newPartition) {
    _delegee.preparePartition((PathSearchConfigurationDelegee) GraphBase.unwrap(_config, PathSearchConfigurationDelegee.class), (Zm) GraphBase.unwrap(_newPartition, Zm.class));
  }

  /**
   * Forwarded with no conversion, since there are no arguments.
   */
  public void cleanup() {
    _delegee.cleanup();
  }
}
