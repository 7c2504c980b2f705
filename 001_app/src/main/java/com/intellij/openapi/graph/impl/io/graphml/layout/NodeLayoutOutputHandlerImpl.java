package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.U;

import com.intellij.openapi.graph.impl.io.graphml.output.AbstractOutputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.layout.NodeLayoutOutputHandler;

import java.util.Collection;

/**
 * Public wrapper for the node layout output handler; only the key definition attributes are
 * overridden here.
 */
public class NodeLayoutOutputHandlerImpl extends AbstractOutputHandlerImpl
    implements NodeLayoutOutputHandler
{
  private final U _delegee;

  public NodeLayoutOutputHandlerImpl(U delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public Collection getKeyDefinitionAttributes()
  {
    // Returned as the raw collection from the delegee, with no wrapping of its elements.
    return this._delegee.getKeyDefinitionAttributes();
  }
}
