/*
 * Forwards the write-side node-port handler to a Zl delegee, which is shared with
 * AbstractOutputHandlerImpl through the constructor; getKeyDefinitionAttributes returns the
 * delegee's collection with no conversion.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.Zl;

import com.intellij.openapi.graph.impl.io.graphml.output.AbstractOutputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.graph2d.AbstractWriteNodePortHandler;

import java.util.Collection;

public abstract class AbstractWriteNodePortHandlerImpl extends AbstractOutputHandlerImpl implements AbstractWriteNodePortHandler
{
  private final Zl _delegee;

  public AbstractWriteNodePortHandlerImpl(final Zl delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  @Override
  public Collection getKeyDefinitionAttributes()
  {
    return _delegee.getKeyDefinitionAttributes();
  }
}
