/*
 * Holds the delegee it was built with and passes it to the superclass constructor; it adds no
 * methods of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.Zd;

import com.intellij.openapi.graph.io.graphml.graph2d.NodePortGraphicsWriter;

public class NodePortGraphicsWriterImpl extends AbstractWriteNodePortHandlerImpl implements NodePortGraphicsWriter
{
  private final Zd _delegee;

  public NodePortGraphicsWriterImpl(final Zd delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
