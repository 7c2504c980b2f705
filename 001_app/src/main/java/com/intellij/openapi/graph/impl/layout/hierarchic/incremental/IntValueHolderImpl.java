/*
 * Holds an int value through a NodeRemoveEvent delegate, forwarding set, get and providesValue
 * unchanged.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic.incremental;

import app.layout.extras.hierarchic.incremental.NodeRemoveEvent;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.incremental.IntValueHolder;

public class IntValueHolderImpl extends GraphBase implements IntValueHolder{
  private final NodeRemoveEvent _delegee;

  public IntValueHolderImpl(final NodeRemoveEvent delegee){
    super(delegee);
    this._delegee = delegee;
  }


  public void setValue(int _v){
    _delegee.setValue(_v);
  }

  public int getValue(){
    return _delegee.getValue();
  }

  public boolean providesValue(){
    // Reports whatever the delegate answers; this wrapper keeps no flag of its own.
    return _delegee.providesValue();
  }
}
