/*
 * Binds BezierEdgeRealizerSerializer to a BezierEdgeSerializer delegee and reuses the inherited
 * parse and write forwarding. Only the name, namespace and realizer-class queries go through the
 * narrower field.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.BezierEdgeSerializer;

import com.intellij.openapi.graph.io.graphml.graph2d.BezierEdgeRealizerSerializer;

public class BezierEdgeRealizerSerializerImpl extends AbstractEdgeRealizerSerializerImpl implements BezierEdgeRealizerSerializer
{
  private final BezierEdgeSerializer _delegee;

  public BezierEdgeRealizerSerializerImpl(final BezierEdgeSerializer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public String getName()
  {
    return _delegee.getName();
  }

  public String getNamespaceURI()
  {
    // The delegee spells it getNamespaceUri, and that call is mapped here to the interface's
    // getNamespaceURI.
    return _delegee.getNamespaceUri();
  }


  public Class getRealizerClass()
  {
    return _delegee.getRealizerClass();
  }
}
