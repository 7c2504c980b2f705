/*
 * Adapts an internal shape node realizer to the public ShapeNodeRealizer interface by forwarding
 * each call to the delegate passed to the constructor. Primitive, Color, Graphics2D and
 * java.awt.geom arguments go through unchanged. The realizer argument of createCopy is unwrapped
 * through GraphBase, and its result is wrapped back the same way. Serialization is routed to the
 * delegate's writeState and readState, not to methods named write and read.
 */
package com.intellij.openapi.graph.impl.view;

import diagram.view.Diagram;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ShapeNodeRealizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ShapeNodeRealizerImpl extends NodeRealizerImpl implements ShapeNodeRealizer
{
  /**
   * Kept alongside the reference handed to the superclass so the shape-specific methods can be
   * called with the delegate's own static type.
   */
  private final app.view.ShapeNodeRealizer _delegee;

  public ShapeNodeRealizerImpl(final app.view.ShapeNodeRealizer delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  @Override
  public NodeRealizer createCopy(final NodeRealizer r)
  {
    // The incoming public realizer is unwrapped to the internal Diagram type before copying. The
    // delegate's copy is then wrapped back, so callers only ever see the NodeRealizer interface.
    return GraphBase.wrap(this._delegee.createCopy(GraphBase.unwrap(r, Diagram.class)),NodeRealizer.class);
  }

  @Override
  public void setCenter(final double v0, final double v1)
  {
    this._delegee.setCenter(v0,v1);
  }

  @Override
  public void setLocation(final double v0, final double v1)
  {
    this._delegee.setLocation(v0,v1);
  }

  @Override
  public void moveBy(final double v0, final double v1)
  {
    this._delegee.moveBy(v0,v1);
  }

  @Override
  public void setSize(final double v0, final double v1)
  {
    this._delegee.setSize(v0,v1);
  }

  public void setShapeType(final byte v0)
  {
    this._delegee.setShapeType(v0);
  }

  public byte getShapeType()
  {
    return this._delegee.getShapeType();
  }

  public Color getDropShadowColor()
  {
    return this._delegee.getDropShadowColor();
  }

  public void setDropShadowColor(final Color v0)
  {
    this._delegee.setDropShadowColor(v0);
  }

  public byte getDropShadowOffsetY()
  {
    return this._delegee.getDropShadowOffsetY();
  }

  public void setDropShadowOffsetY(final byte v0)
  {
    this._delegee.setDropShadowOffsetY(v0);
  }

  public byte getDropShadowOffsetX()
  {
    return this._delegee.getDropShadowOffsetX();
  }

  public void setDropShadowOffsetX(final byte v0)
  {
    this._delegee.setDropShadowOffsetX(v0);
  }

  public boolean isDropShadowVisible()
  {
    return this._delegee.isDropShadowVisible();
  }

  @Override
  public boolean contains(final double v0, final double v1)
  {
    return this._delegee.contains(v0,v1);
  }

  @Override
  public boolean findIntersection(final double v0, final double v1, final double v2, final double v3, final Point2D v4)
  {
    // The Point2D is handed to the delegate as the caller's own object, so anything the delegate
    // stores into it is visible to the caller after the call.
    return this._delegee.findIntersection(v0,v1,v2,v3,v4);
  }

  @Override
  public void calcUnionRect(final Rectangle2D r)
  {
    this._delegee.calcUnionRect(r);
  }

  @Override
  public void paintHotSpots(final Graphics2D gfx)
  {
    this._delegee.paintHotSpots(gfx);
  }

  @Override
  public byte hotSpotHit(final double v0, final double v1)
  {
    return this._delegee.hotSpotHit(v0,v1);
  }

  @Override
  public void write(final ObjectOutputStream out) throws IOException
  {
    // Writes through writeState, so the stream format is defined by the delegate and is paired
    // with readState in read below.
    this._delegee.writeState(out);
  }

  @Override
  public void read(final ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    this._delegee.readState(in);
  }


}
