package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.R;

import com.intellij.openapi.graph.impl.io.graphml.GraphMLHandlerImpl;
import com.intellij.openapi.graph.io.graphml.layout.LayoutGraphMLHandler;

/**
 * Public wrapper for the layout GraphML handler; it adds no methods beyond those of its
 * superclass.
 */
public class LayoutGraphMLHandlerImpl extends GraphMLHandlerImpl
    implements LayoutGraphMLHandler
{
  private final R _delegee;

  public LayoutGraphMLHandlerImpl(R delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
