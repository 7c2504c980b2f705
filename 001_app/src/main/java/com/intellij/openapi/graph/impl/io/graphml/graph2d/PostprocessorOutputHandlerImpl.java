/*
 * Adapts a GraphML output handler for postprocessors to the delegee it wraps, overriding three
 * superclass methods so they call this delegee directly. Precedence is wrapped as WritePrecedence,
 * and key definition attributes come back as given. Key definition content is written after the
 * context is unwrapped to WriteContext.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.Z2;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.output.AbstractOutputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.graph2d.PostprocessorOutputHandler;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.WritePrecedence;

import java.util.Collection;

public class PostprocessorOutputHandlerImpl extends AbstractOutputHandlerImpl implements PostprocessorOutputHandler
{
  private final Z2 _delegee;

  public PostprocessorOutputHandlerImpl(final Z2 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public WritePrecedence getPrecedence()
  {
    return GraphBase.wrap(_delegee.getPrecedence(), WritePrecedence.class);
  }

  @Override
  public Collection getKeyDefinitionAttributes()
  {
    // The raw collection is returned, so its element types are whatever the delegee uses.
    return _delegee.getKeyDefinitionAttributes();
  }

  @Override
  public void writeKeyDefinitionContent(final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeKeyDefinitionContent(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }
}
