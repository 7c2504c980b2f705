/*
 * Holds the delegee it was built with and hands it to the superclass constructor; it declares no
 * methods of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.ZZ;

import com.intellij.openapi.graph.io.graphml.graph2d.NodePortUserDataWriter;

public class NodePortUserDataWriterImpl extends AbstractWriteNodePortHandlerImpl implements NodePortUserDataWriter
{
  private final ZZ _delegee;

  public NodePortUserDataWriterImpl(final ZZ delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
