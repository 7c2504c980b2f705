/*
 * Specializes the proxy shape serializer for auto-bounds realizers. It holds its own delegee and
 * overrides getName and getRealizerClass to ask it; all other behaviour comes from the superclass,
 * which is built on the same object.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.CG;

import com.intellij.openapi.graph.io.graphml.graph2d.ProxyAutoBoundsNodeRealizerSerializer;

public class ProxyAutoBoundsNodeRealizerSerializerImpl extends ProxyShapeNodeRealizerSerializerImpl implements ProxyAutoBoundsNodeRealizerSerializer
{
  private final CG _delegee;

  public ProxyAutoBoundsNodeRealizerSerializerImpl(final CG delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public String getName()
  {
    return _delegee.getName();
  }

  @Override
  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }
}
