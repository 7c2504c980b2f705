/*
 * Forwards typed reads and the defined check to an Action2 delegee, unwrapping the item on every
 * call.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Action2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DataProviderAdapter;

/**
 * Read-side counterpart of DataAcceptorAdapterImpl, delegating to Action2.
 */
public abstract class DataProviderAdapterImpl extends GraphBase implements DataProviderAdapter
{
  private final Action2 _delegee;

  public DataProviderAdapterImpl(final Action2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object get(Object item){
    // Only this object getter wraps its result; getInt, getDouble and getBool return Action2's
    // primitives unchanged.
    return wrap(_delegee.get(unwrap(item, Object.class)), Object.class);
  }

  public int getInt(Object item){
    return _delegee.getInt(unwrap(item, Object.class));
  }

  public double getDouble(Object item){
    return _delegee.getDouble(unwrap(item, Object.class));
  }

  public boolean getBool(Object item){
    return _delegee.getBool(unwrap(item, Object.class));
  }

  public boolean defined(Object item){
    // This is the same defined call as in DataAcceptorAdapterImpl, so when both sides share one
    // Action2 they give one answer.
    return _delegee.defined(unwrap(item, Object.class));
  }
}
