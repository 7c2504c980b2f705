/*
 * Wraps a VersionInfo delegate as a YVersion, storing it and handing it to GraphBase without
 * adding any methods.
 */
package com.intellij.openapi.graph.impl.util;

import app.svg.namespaces.VersionInfo;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.YVersion;

public class YVersionImpl extends GraphBase implements YVersion
{
  private final VersionInfo _delegee;

  public YVersionImpl(final VersionInfo delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
