/*
 * Presents an internal snap line object through the public SnapLine interface. getCoordinates and
 * getTag wrap the delegate's results through GraphBase. The weight, orientation, snap type, from
 * and to values, bounds and painting forward without conversion.
 */
package com.intellij.openapi.graph.impl.view;

import C.f.f3;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.SnapLine;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class SnapLineImpl extends GraphBase implements SnapLine
{
  private final f3 _delegee;

  public SnapLineImpl(final f3 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public double getWeight()
  {
    return this._delegee.getWeight();
  }

  public YPoint getCoordinates()
  {
    return GraphBase.wrap(this._delegee.getCoordinates(),YPoint.class);
  }

  public byte getOrientation()
  {
    return this._delegee.getOrientation();
  }

  public byte getSnapType()
  {
    return this._delegee.getSnapType();
  }

  public double getFrom()
  {
    return this._delegee.getFrom();
  }

  public double getTo()
  {
    return this._delegee.getTo();
  }

  public void setFrom(final double from)
  {
    // from and to only forward to the delegate, and no ordering between them is enforced here.
    this._delegee.setFrom(from);
  }

  public void setTo(final double to)
  {
    this._delegee.setTo(to);
  }

  public Rectangle getBounds()
  {
    // The java.awt.Rectangle is returned as the delegate gives it, without a GraphBase wrapper.
    return this._delegee.getBounds();
  }

  public void paint(final Graphics2D gfx)
  {
    this._delegee.paint(gfx);
  }

  public Object getTag()
  {
    return GraphBase.wrap(this._delegee.getTag(),Object.class);
  }


}
