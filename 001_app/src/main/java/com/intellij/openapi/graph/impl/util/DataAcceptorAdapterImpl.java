/*
 * Forwards typed writes and the defined check to an Action2 delegee, unwrapping the item on every
 * call.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Action2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.DataAcceptorAdapter;

/**
 * Write side of an adapter over Action2.
 */
public abstract class DataAcceptorAdapterImpl extends GraphBase implements DataAcceptorAdapter
{
  private final Action2 _delegee;

  public DataAcceptorAdapterImpl(final Action2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void set(Object item, Object value){
    // Both item and value are unwrapped here; the typed setters below unwrap only the item,
    // because their values are primitives.
    _delegee.set(unwrap(item, Object.class), unwrap(value, Object.class));
  }

  public void setInt(Object item, int value){
    _delegee.setInt(unwrap(item, Object.class), value);
  }

  public void setDouble(Object item, double value){
    _delegee.setDouble(unwrap(item, Object.class), value);
  }

  public void setBool(Object item, boolean value){
    _delegee.setBool(unwrap(item, Object.class), value);
  }

  public boolean defined(Object item){
    // defined is the only query on this side, and it is answered by the same Action2 that receives
    // the writes.
    return _delegee.defined(unwrap(item, Object.class));
  }

}
