/*
 * Wraps a namespace-constants delegate; it only passes the delegate to GraphBase and stores it,
 * and adds no methods.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.Cc;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.NamespaceConstants;

public class NamespaceConstantsImpl extends GraphBase implements NamespaceConstants {
  private final Cc _delegee;

  public NamespaceConstantsImpl(final Cc delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
