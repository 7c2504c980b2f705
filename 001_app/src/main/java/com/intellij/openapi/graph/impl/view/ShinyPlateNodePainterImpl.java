/*
 * Exposes an internal node painter through the public ShinyPlateNodePainter interface. The shadow,
 * radius and shadow color accessors forward straight to the delegate, and the superclass receives
 * the same delegate.
 */
package com.intellij.openapi.graph.impl.view;

import C.f.HD;
import diagram.view.Diagram;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ShinyPlateNodePainter;

import java.awt.Color;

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
    return this._delegee.isDrawShadow();
  }

  public void setDrawShadow(final boolean v)
  {
    this._delegee.setDrawShadow(v);
  }

  public double getRadius()
  {
    return this._delegee.getRadius();
  }

  public void setRadius(final double v)
  {
    this._delegee.setRadius(v);
  }

  public Color getShadowColor()
  {
    return this._delegee.getShadowColor();
  }

  public void setShadowColor(final Color v)
  {
    this._delegee.setShadowColor(v);
  }

  public boolean contains(final NodeRealizer v0, final double v1, final double v2)
  {
    // The public realizer is unwrapped to the internal Diagram type before the hit test, while the
    // coordinates pass through untouched.
    return this._delegee.contains(GraphBase.unwrap(v0, Diagram.class),v1,v2);
  }


}
