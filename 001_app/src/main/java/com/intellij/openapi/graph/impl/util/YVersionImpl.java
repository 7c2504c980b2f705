package com.intellij.openapi.graph.impl.util;

import C.m.C8;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.YVersion;

/**
 * Holds only the delegate; this class defines no methods.
 */
public class YVersionImpl extends GraphBase implements YVersion
{
  private final C8 _delegee;

  public YVersionImpl(final C8 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
