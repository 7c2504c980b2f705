package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.Q;

import com.intellij.openapi.graph.impl.io.graphml.output.AbstractOutputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.layout.EdgeLayoutOutputHandler;

import java.util.Collection;

/**
 * Public wrapper for the edge layout output handler; only the key definition attributes are
 * overridden here.
 */
public class EdgeLayoutOutputHandlerImpl extends AbstractOutputHandlerImpl
    implements EdgeLayoutOutputHandler
{
  private final Q _delegee;

  public EdgeLayoutOutputHandlerImpl(Q delegee)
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
