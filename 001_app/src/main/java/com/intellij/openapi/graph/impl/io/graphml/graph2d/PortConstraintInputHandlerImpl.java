/*
 * Adapts a GraphML input handler for port constraints to the delegee it wraps. acceptKey passes
 * the key element through unchanged, and getPrecedence wraps the delegee's result as
 * ParsePrecedence. parseData and applyDefault first unwrap the parse context to ReadContext.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.PortInputHandler;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.PortConstraintInputHandler;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.input.ParsePrecedence;

public class PortConstraintInputHandlerImpl extends GraphBase implements PortConstraintInputHandler
{
  private final PortInputHandler _delegee;

  public PortConstraintInputHandlerImpl(final PortInputHandler delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean acceptKey(final org.w3c.dom.Element _element)
  {
    return _delegee.acceptKey(_element);
  }

  public ParsePrecedence getPrecedence()
  {
    return GraphBase.wrap(_delegee.getPrecedence(), ParsePrecedence.class);
  }

  public void parseData(final GraphMLParseContext _graphMLParseContext, final org.w3c.dom.Node _node) throws java.lang.Throwable
  {
    // The arguments go in the order context, then node, matching the delegee's parseData.
    _delegee.parseData(GraphBase.unwrap(_graphMLParseContext, ReadContext.class), _node);
  }

  public void applyDefault(final GraphMLParseContext _graphMLParseContext) throws java.lang.Throwable
  {
    // Unlike the postprocessor handler's applyDefault, this one declares Throwable, so callers
    // must handle it.
    _delegee.applyDefault(GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
