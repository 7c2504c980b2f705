/*
 * Reads values by key from an OverviewCanvas delegate. get wraps its result; the boolean, double
 * and int getters return the delegate's primitive result directly.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.hierarchic.incremental.OverviewCanvas;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolderAdapter;

public class IntValueHolderAdapterImpl extends GraphBase implements IntValueHolderAdapter{
  private final OverviewCanvas _delegee;

  public IntValueHolderAdapterImpl(final OverviewCanvas delegee){
    super(delegee);
    this._delegee = delegee;
  }


  public Object get(Object _o1){
    // Only this getter wraps its result, since the others return primitives.
    return GraphBase.wrap(_delegee.get(GraphBase.unwrap(_o1,(Object.class))),(Object.class));
  }

  public boolean getBool(Object _o1){
    return _delegee.getBool(GraphBase.unwrap(_o1,(Object.class)));
  }

  public double getDouble(Object _o1){
    return _delegee.getDouble(GraphBase.unwrap(_o1,(Object.class)));
  }

  public int getInt(Object _o1){
    return _delegee.getInt(GraphBase.unwrap(_o1,(Object.class)));
  }
}
