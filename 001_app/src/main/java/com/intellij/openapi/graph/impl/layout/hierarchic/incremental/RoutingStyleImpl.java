/*
 * Exposes an engine RoutingStyles object as the public RoutingStyle. It carries five byte
 * settings, for backloop, edge-group, default, same-layer and self-loop edges, each read and
 * written directly on the delegate with no conversion, so the byte values mean whatever the
 * delegate defines.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.hierarchic.incremental.RoutingStyles;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.RoutingStyle;

public class RoutingStyleImpl extends GraphBase implements RoutingStyle
{
  private final RoutingStyles _delegee;

  public RoutingStyleImpl(final RoutingStyles delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public byte getBackloopRoutingStyle()
  {
    return _delegee.getBackloopRoutingStyle();
  }

  /**
   * No range check is done here; any byte passed is forwarded as is, and the getters return what
   * the delegate stores.
   */
  public void setBackloopRoutingStyle(byte _backloopStyle)
  {
    _delegee.setBackloopRoutingStyle(_backloopStyle);
  }

  public byte getEdgeGroupRoutingStyle()
  {
    return _delegee.getEdgeGroupRoutingStyle();
  }

  public void setEdgeGroupRoutingStyle(byte _groupStyle)
  {
    _delegee.setEdgeGroupRoutingStyle(_groupStyle);
  }

  public byte getDefaultEdgeRoutingStyle()
  {
    return _delegee.getDefaultEdgeRoutingStyle();
  }

  public void setDefaultEdgeRoutingStyle(byte _defaultStyle)
  {
    _delegee.setDefaultEdgeRoutingStyle(_defaultStyle);
  }

  public byte getSameLayerEdgeRoutingStyle()
  {
    return _delegee.getSameLayerEdgeRoutingStyle();
  }

  public void setSameLayerEdgeRoutingStyle(byte _sameLayerStyle)
  {
    _delegee.setSameLayerEdgeRoutingStyle(_sameLayerStyle);
  }

  public byte getSelfloopRoutingStyle()
  {
    return _delegee.getSelfloopRoutingStyle();
  }

  public void setSelfloopRoutingStyle(byte _selfloopStyle)
  {
    _delegee.setSelfloopRoutingStyle(_selfloopStyle);
  }

}
