/*
 * Adapts a GraphML output handler for port constraints to the delegee it wraps. The edge group ID
 * converter is an ObjectStringConverter on this side and a ValueConverter on the delegee's; it is
 * unwrapped on the way in and wrapped on the way out. Write calls unwrap the GraphMLWriteContext
 * to WriteContext. Precedence is wrapped as WritePrecedence, and the attribute collections are
 * returned as the delegee gives them.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import app.graph.ValueConverter;
import C.o.C.R.PortOutputHandler;
import app.graphml.parse.writer.WriteContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.PortConstraintOutputHandler;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.WritePrecedence;
import com.intellij.openapi.graph.util.ObjectStringConverter;

import java.util.Collection;

public class PortConstraintOutputHandlerImpl extends GraphBase implements PortConstraintOutputHandler
{
  private final PortOutputHandler _delegee;

  public PortConstraintOutputHandlerImpl(final PortOutputHandler delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public void setEdgeGroupIDConverter(final ObjectStringConverter _objectStringConverter)
  {
    _delegee.setEdgeGroupIDConverter(GraphBase.unwrap(_objectStringConverter, ValueConverter.class));
  }

  /**
   * Takes a converter argument as well as returning one; the argument is unwrapped and the
   * delegee's result wrapped, so the delegee chooses what comes back.
   */
  public ObjectStringConverter getEdgeGroupIDConverter(final ObjectStringConverter _objectStringConverter)
  {
    return GraphBase.wrap(_delegee.getEdgeGroupIDConverter(GraphBase.unwrap(_objectStringConverter, ValueConverter.class)), ObjectStringConverter.class);
  }

  public WritePrecedence getPrecedence()
  {
    return GraphBase.wrap(_delegee.getPrecedence(), WritePrecedence.class);
  }

  public Collection getKeyDefinitionAttributes()
  {
    return _delegee.getKeyDefinitionAttributes();
  }

  public Collection getDataTagAttributes()
  {
    return _delegee.getDataTagAttributes();
  }

  /**
   * Returns the delegee's answer as is; this adapter keeps no state between this call and
   * writeValue.
   */
  public boolean isDefaultValue(final GraphMLWriteContext _graphMLWriteContext)
  {
    return _delegee.isDefaultValue(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void writeKeyDefinitionContent(final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeKeyDefinitionContent(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }

  public void writeValue(final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.writeValue(GraphBase.unwrap(_graphMLWriteContext, WriteContext.class));
  }
}
