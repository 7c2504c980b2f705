/*
 * Wraps a delegate as a ResourceResolver, storing it and passing it to GraphBase, with no methods
 * added here.
 */
package com.intellij.openapi.graph.impl.util;

import C.m.U;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.ResourceResolver;

public class ResourceResolverImpl extends GraphBase implements ResourceResolver
{
  private final U _delegee;

  public ResourceResolverImpl(final U delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

}
