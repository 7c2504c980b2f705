package com.intellij.openapi.graph.impl.view;

import C.f.HD;
import diagram.view.Diagram;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ShinyPlateNodePainter;

import java.awt.Color;

/**
 * Adapter over HD; it keeps no state of its own, and the shadow and radius values are read from
 * and stored in the delegate.
 */
public class ShinyPlateNodePainterImpl extends AbstractCustomNodePainterImpl implements ShinyPlateNodePainter
{
  private final HD _delegee;

  public ShinyPlateNodePainterImpl(final HD delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public boolean isDrawShadow()
  {
    return this._delegee.C();
  }

  public void setDrawShadow(final boolean v)
  {
    this._delegee.C(v);
  }

  public double getRadius()
  {
    return this._delegee.C_11();
  }

  public void setRadius(final double v)
  {
    this._delegee.C(v);
  }

  public Color getShadowColor()
  {
    return this._delegee.C_13();
  }

  public void setShadowColor(final Color v)
  {
    this._delegee.C_14(v);
  }

  /**
   * The realizer is unwrapped to m5 so the hit test runs against the internal node representation.
   */
  public boolean contains(final NodeRealizer v0, final double v1, final double v2)
  {
    return this._delegee.C((Diagram)GraphBase.unwrap(v0, Diagram.class),v1,v2);
  }


}
