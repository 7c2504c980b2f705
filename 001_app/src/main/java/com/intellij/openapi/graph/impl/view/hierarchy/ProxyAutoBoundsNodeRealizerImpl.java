/*
 * Extends the shape node realizer wrapper with the auto-bounds settings of its delegate and
 * forwards each call to it. The same delegate also goes to the superclass constructor, so the
 * inherited shape methods and the methods here act on one object. YInsets and YDimension results
 * pass through wrap, while AWT Insets and Rectangle2D values cross unchanged.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import C.C.U;
import C.f.Z.a;
import diagram.view.Diagram;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.view.ProxyShapeNodeRealizerImpl;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.ProxyAutoBoundsNodeRealizer;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

public class ProxyAutoBoundsNodeRealizerImpl extends ProxyShapeNodeRealizerImpl implements ProxyAutoBoundsNodeRealizer
{
  private final a _delegee;

  public ProxyAutoBoundsNodeRealizerImpl(final a _delegee)
  {
    super(_delegee);
    this._delegee = _delegee;
  }


  /**
   * The source realizer is unwrapped to Diagram for the delegate, and the copy the delegate
   * produces is wrapped back as a NodeRealizer.
   */
  @Override
  public NodeRealizer createCopy(NodeRealizer nodeRealizer)
  {
    return wrap( _delegee.createCopy( unwrap( nodeRealizer, Diagram.class ) ), NodeRealizer.class);
  }

  public YInsets getAutoBoundsInsets()
  {
    return wrap( _delegee.getAutoBoundsInsets(), YInsets.class);
  }

  public void setAutoBoundsInsets(Insets insets)
  {
    _delegee.setAutoBoundsInsets( insets );
  }

  /**
   * Two overloads set the same insets. This one unwraps a YInsets first, and the AWT Insets
   * overload above passes its value directly.
   */
  public void setAutoBoundsInsets(YInsets yInsets)
  {
    _delegee.setAutoBoundsInsets( unwrap( yInsets, U.class ) );
  }

  public boolean isAutoBoundsEnabled()
  {
    return _delegee.isAutoBoundsEnabled(  );
  }

  public void setAutoBoundsEnabled(boolean _b)
  {
    _delegee.setAutoBoundsEnabled( _b );
  }

  /**
   * The rectangle is returned as the delegate produced it, without wrap.
   */
  public Rectangle2D getMinimalAutoBounds()
  {
    return _delegee.getMinimalAutoBounds();
  }

  /**
   * Both size getters wrap the delegate's result into YDimension.
   */
  public YDimension getMinimumSize()
  {
    return wrap( _delegee.getMinimumSize(), YDimension.class);
  }

  public YDimension getMaximumSize()
  {
    return wrap( _delegee.getMaximumSize(), YDimension.class);
  }
}
