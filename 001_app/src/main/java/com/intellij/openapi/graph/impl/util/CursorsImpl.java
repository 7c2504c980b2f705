/*
 * Wraps a PathCalculator as Cursors; it declares no methods and only passes the delegee to
 * GraphBase at construction.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.PathCalculator;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.Cursors;

public class CursorsImpl extends GraphBase implements Cursors
{
  private final PathCalculator _delegee;

  public CursorsImpl(final PathCalculator delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


}
