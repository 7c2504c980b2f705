/*
 * Wraps a LayoutStage as the public Base64 type, but declares no methods; it only hands the
 * delegate to GraphBase and keeps a reference to it.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import app.xml.parse.LayoutStage;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Base64;

public class Base64Impl extends GraphBase implements Base64 {
  private final LayoutStage _delegee;

  public Base64Impl(final LayoutStage delegee) {
    super(delegee);
    _delegee = delegee;
  }

}
