/*
 * Holds a delegate for the YUtil interface and passes it to GraphBase, with no methods added here.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.Y;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.YUtil;

public class YUtilImpl extends GraphBase implements YUtil
{
  private final Y _delegee;

  public YUtilImpl(final Y delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
