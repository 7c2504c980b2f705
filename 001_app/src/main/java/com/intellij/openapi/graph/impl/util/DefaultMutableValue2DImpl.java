package com.intellij.openapi.graph.impl.util;

import app.base.MutablePoint;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DefaultMutableValue2D;

/**
 * Both coordinates live in the MutablePoint delegee. This wrapper keeps no copy, so every read
 * reflects the delegee.
 */
public class DefaultMutableValue2DImpl extends GraphBase implements DefaultMutableValue2D
{
  private final MutablePoint _delegee;

  public DefaultMutableValue2DImpl(final MutablePoint delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getX(){
    return _delegee.getX();
  }

  public void setX(double x){
    _delegee.setX(x);
  }

  public double getY(){
    return _delegee.getY();
  }

  public void setY(double y){
    _delegee.setY(y);
  }
}
