/*
 * Adapts a GraphML input handler for postprocessors to the delegee it wraps. acceptKey takes the
 * key's attributes as a DOM NamedNodeMap rather than an element and forwards them unchanged.
 * parseData and applyDefault unwrap the parse context to ReadContext, and getPrecedence wraps the
 * result as ParsePrecedence.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import C.o.C.R.J;
import app.graphml.parse.core.ReadContext;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.PostprocessorInputHandler;
import com.intellij.openapi.graph.io.graphml.input.GraphMLParseContext;
import com.intellij.openapi.graph.io.graphml.input.ParsePrecedence;

import org.w3c.dom.NamedNodeMap;

public class PostprocessorInputHandlerImpl extends GraphBase implements PostprocessorInputHandler
{
  private final J _delegee;

  public PostprocessorInputHandlerImpl(final J delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }

  public boolean acceptKey(final NamedNodeMap _namedNodeMap)
  {
    return _delegee.acceptKey(_namedNodeMap);
  }

  public void parseData(final GraphMLParseContext _graphMLParseContext, final org.w3c.dom.Node _node) throws java.lang.Throwable
  {
    _delegee.parseData(GraphBase.unwrap(_graphMLParseContext, ReadContext.class), _node);
  }

  public ParsePrecedence getPrecedence()
  {
    return GraphBase.wrap(_delegee.getPrecedence(), ParsePrecedence.class);
  }

  public void applyDefault(final GraphMLParseContext _graphMLParseContext)
  {
    // Unlike parseData, this declares no Throwable, so only unchecked exceptions from the delegee
    // can escape.
    _delegee.applyDefault(GraphBase.unwrap(_graphMLParseContext, ReadContext.class));
  }
}
