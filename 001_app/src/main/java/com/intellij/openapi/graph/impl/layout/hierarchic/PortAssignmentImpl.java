/*
 * Presents a z object as a PortAssignment. It declares no methods, so anything callable comes from
 * GraphBase, which receives the same object.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.z;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.PortAssignment;

public class PortAssignmentImpl extends GraphBase implements PortAssignment {
  private final z _delegee;

  public PortAssignmentImpl(final z delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
