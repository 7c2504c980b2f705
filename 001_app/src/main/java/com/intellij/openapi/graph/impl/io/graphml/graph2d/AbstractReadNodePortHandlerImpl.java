/*
 * Forwards the read-side node-port handler calls to a CI delegee, which also goes to
 * AbstractInputHandlerImpl so that inherited input-handler methods use the same object. acceptKey
 * passes the DOM Element through untouched, while applyDefault first unwraps the
 * GraphMLParseContext into a ReadContext.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.CI;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.input.AbstractInputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.graph2d.AbstractReadNodePortHandler;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;

import org.w3c.dom.Element;

public abstract class AbstractReadNodePortHandlerImpl extends AbstractInputHandlerImpl implements AbstractReadNodePortHandler
{
  private final CI _delegee;

  public AbstractReadNodePortHandlerImpl(final CI delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean acceptKey(final Element _element)
  {
    return _delegee.acceptKey(_element);
  }

  @Override
  public void applyDefault(final GraphMLParseContext _graphMLParseContext) throws Throwable
  {
    _delegee.applyDefault(GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
