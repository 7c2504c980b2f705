/*
 * Holds a PartitionCellKeysDelegee for the PartitionCellKeys interface and hands it to GraphBase,
 * declaring nothing of its own beyond the constructor.
 */
package com.intellij.openapi.graph.impl.layout.router.polyline;

import graph.layout.router.polyline.PartitionCellKeysDelegee;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.router.polyline.PartitionCellKeys;

public class PartitionCellKeysImpl extends GraphBase implements PartitionCellKeys {
  private final PartitionCellKeysDelegee _delegee;

  public PartitionCellKeysImpl(final PartitionCellKeysDelegee _delegee) {
    super(_delegee);
    this._delegee = _delegee;
  }

}
