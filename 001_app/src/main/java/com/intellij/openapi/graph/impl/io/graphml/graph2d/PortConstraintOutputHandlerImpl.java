package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.m.ZH;
import C.o.C.R.h;
import C.o.C.m.w;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.PortConstraintOutputHandler;
import com.intellij.openapi.graph.io.graphml.output.GraphMLWriteContext;
import com.intellij.openapi.graph.io.graphml.output.WritePrecedence;
import com.intellij.openapi.graph.util.ObjectStringConverter;

import java.util.Collection;

/**
 * Adapter that forwards port constraint output, including the edge group ID converter, to the
 * delegate.
 */
public class PortConstraintOutputHandlerImpl extends GraphBase implements PortConstraintOutputHandler
{
  private final h _delegee;

  public PortConstraintOutputHandlerImpl(final h delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public void setEdgeGroupIDConverter(final ObjectStringConverter _objectStringConverter)
  {
    // The converter is unwrapped before it is stored in the delegate.
    _delegee.C((ZH) GraphBase.unwrap(_objectStringConverter, ZH.class));
  }

  public ObjectStringConverter getEdgeGroupIDConverter(final ObjectStringConverter _objectStringConverter)
  {
    // Takes a converter argument and returns a wrapped converter from the delegate.
    return (ObjectStringConverter) GraphBase.wrap(_delegee.C_6((ZH) GraphBase.unwrap(_objectStringConverter, ZH.class)), ObjectStringConverter.class);
  }

  public WritePrecedence getPrecedence()
  {
    return (WritePrecedence) GraphBase.wrap(_delegee.C(), WritePrecedence.class);
  }

  /**
   * Collections from the delegate are returned without wrapping.
   */
  public Collection getKeyDefinitionAttributes()
  {
    return _delegee.C_4();
  }

  public Collection getDataTagAttributes()
  {
    return _delegee.Z();
  }

  public boolean isDefaultValue(final GraphMLWriteContext _graphMLWriteContext)
  {
    // Returns whether the delegate treats the current value as a default for this context.
    return _delegee.C_5((w) GraphBase.unwrap(_graphMLWriteContext, w.class));
  }

  public void writeKeyDefinitionContent(final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.C((w) GraphBase.unwrap(_graphMLWriteContext, w.class));
  }

  public void writeValue(final GraphMLWriteContext _graphMLWriteContext)
  {
    _delegee.Z((w) GraphBase.unwrap(_graphMLWriteContext, w.class));
  }
}
