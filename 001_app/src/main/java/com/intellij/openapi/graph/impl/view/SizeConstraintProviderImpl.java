/*
 * Wraps internal size-constraint objects for the public SizeConstraintProvider API. The outer
 * class only reads the minimum and maximum sizes, while the nested DefaultImpl can also set them.
 * Getters wrap the delegate's result as YDimension, and DefaultImpl's setters unwrap a YDimension
 * to DoublePoint before passing it on.
 */
package com.intellij.openapi.graph.impl.view;

import app.geom.hull.DoublePoint;
import C.f.Ay;
import C.f.G0;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.SizeConstraintProvider;

public class SizeConstraintProviderImpl extends GraphBase implements SizeConstraintProvider
{
  private final G0 _delegee;

  public SizeConstraintProviderImpl(final G0 delegee)
  {
    super(delegee);
    this._delegee = delegee;
  }


  public YDimension getMinimumSize()
  {
    return GraphBase.wrap(this._delegee.getMinimumSize(),YDimension.class);
  }

  public YDimension getMaximumSize()
  {
    return GraphBase.wrap(this._delegee.getMaximumSize(),YDimension.class);
  }



  public static class DefaultImpl extends GraphBase implements SizeConstraintProvider.Default
  {
    private final Ay _delegee;
  
    public DefaultImpl(final Ay delegee)
    {
      super(delegee);
      this._delegee = delegee;
    }


    public void setMinimumSize(final YDimension size)
    {
      // The given YDimension is unwrapped to DoublePoint before it is passed to the delegate.
      // getMinimumSize then reads the value back from the delegate through GraphBase.wrap.
      this._delegee.setMinimumSize(GraphBase.unwrap(size, DoublePoint.class));
    }

    public YDimension getMinimumSize()
    {
      return GraphBase.wrap(this._delegee.getMinimumSize(),YDimension.class);
    }

    public void setMaximumSize(final YDimension size)
    {
      this._delegee.setMaximumSize(GraphBase.unwrap(size, DoublePoint.class));
    }

    public YDimension getMaximumSize()
    {
      return GraphBase.wrap(this._delegee.getMaximumSize(),YDimension.class);
    }


  }
}
