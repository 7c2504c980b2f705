/*
 * Adapts a delegate to the Base64 interface; it only passes the delegate to GraphBase and stores
 * it, and adds no methods of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.CH;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Base64;

public class Base64Impl extends GraphBase implements Base64 {
  private final CH _delegee;

  public Base64Impl(final CH delegee) {
    super(delegee);
    this._delegee = delegee;
  }
}
