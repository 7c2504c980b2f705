package com.intellij.openapi.graph.impl.io.graphml.layout;

import C.o.C.C.A;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.layout.LayoutSerializationToolkit;

/**
 * Public wrapper for the layout serialization toolkit; it only holds the delegee and forwards
 * nothing itself.
 */
public class LayoutSerializationToolkitImpl extends GraphBase
    implements LayoutSerializationToolkit
{
  private final A _delegee;

  public LayoutSerializationToolkitImpl(A delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
