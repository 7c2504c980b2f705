/*
 * Exposes a BoundedStackCore as a BoundedStack. Pushed values are unwrapped and values read back
 * by top and pop are wrapped, while the counters and clear go straight to the core.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.BoundedStackCore;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.BoundedStack;

public class BoundedStackImpl extends GraphBase implements BoundedStack
{
  private final BoundedStackCore _delegee;

  public BoundedStackImpl(final BoundedStackCore delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object top(){
    return wrap(_delegee.top(), Object.class);
  }

  public Object pop(){
    return wrap(_delegee.pop(), Object.class);
  }

  public void push(Object value){
    // Behaviour when the stack is at capacity is left to the core.
    _delegee.push(unwrap(value, Object.class));
  }

  public void clear(){
    _delegee.clear();
  }

  public int size(){
    return _delegee.size();
  }

  public int capacity(){
    return _delegee.capacity();
  }

  public boolean isEmpty(){
    return _delegee.isEmpty();
  }
}
