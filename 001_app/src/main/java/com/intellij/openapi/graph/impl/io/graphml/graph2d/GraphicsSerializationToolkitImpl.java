/*
 * Exposes a RadialConfig delegate under the GraphicsSerializationToolkit API type, and declares no
 * methods of its own.
 */
package com.intellij.openapi.graph.impl.io.graphml.graph2d;

import diagram.graphml.parse.graph2d.RadialConfig;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.graph2d.GraphicsSerializationToolkit;

public class GraphicsSerializationToolkitImpl extends GraphBase implements GraphicsSerializationToolkit
{
  /**
   * Stored, but no method here reads it.
   */
  private final RadialConfig _delegee;

  public GraphicsSerializationToolkitImpl(final RadialConfig delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }
}
