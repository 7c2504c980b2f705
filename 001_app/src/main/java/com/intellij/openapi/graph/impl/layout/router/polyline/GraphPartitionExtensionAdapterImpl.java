package com.intellij.openapi.graph.impl.layout.router.polyline;

import C.B.C.C.CV;
import C.B.C.C.Zm;
import C.B.C.C.mV;
import C.B.C.C.p;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartition;
import com.intellij.openapi.graph.layout.router.polyline.GraphPartitionExtensionAdapter;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCell;
import com.intellij.openapi.graph.layout.router.polyline.PathSearchConfiguration;

import java.util.List;

/**
 * Abstract even though it declares no abstract method, so only a subclass can be instantiated. A
 * subclass that overrides a callback without calling super stops the p from seeing that event.
 */
public abstract class GraphPartitionExtensionAdapterImpl extends GraphBase implements GraphPartitionExtensionAdapter {
  private final p _delegee;

  public GraphPartitionExtensionAdapterImpl(final p delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public void onCellCreated(PartitionCell _pcell) {
    _delegee.m((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  /**
   * The children list is passed on as a raw list, and its elements are not unwrapped here.
   */
  public void onCellSubdivided(PartitionCell _pcell, List _children) {
    _delegee.C((mV) GraphBase.unwrap(_pcell, mV.class), _children);
  }

  public void onCellFinalized(PartitionCell _pcell) {
    _delegee.C((mV) GraphBase.unwrap(_pcell, mV.class));
  }

  public void preparePartition(PathSearchConfiguration _config, GraphPartition _newPartition) {
    _delegee.C((CV) GraphBase.unwrap(_config, CV.class), (Zm) GraphBase.unwrap(_newPartition, Zm.class));
  }

  public void cleanup() {
    _delegee.C();
  }
}
