/*
 * Forwards edge-keyed reads and writes to an Action2, unwrapping the edge on every call.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Action2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.EdgeMapAdapter;

/**
 * Edge-keyed adapter whose values are held by the Action2 delegee.
 */
public abstract class EdgeMapAdapterImpl extends GraphBase implements EdgeMapAdapter
{
  private final Action2 _delegee;

  public EdgeMapAdapterImpl(final Action2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void set(Object edge, Object val){
    // Object values are unwrapped on write and wrapped again by get, so a round trip crosses the
    // boundary in both directions; the bool, double and int pairs pass primitives unchanged.
    _delegee.set(unwrap(edge, Object.class), unwrap(val, Object.class));
  }

  public Object get(Object edge){
    return wrap(_delegee.get(unwrap(edge, Object.class)), Object.class);
  }

  public void setBool(Object edge, boolean val){
    _delegee.setBool(unwrap(edge, Object.class), val);
  }

  public boolean getBool(Object edge){
    return _delegee.getBool(unwrap(edge, Object.class));
  }

  public void setDouble(Object edge, double val){
    _delegee.setDouble(unwrap(edge, Object.class), val);
  }

  public double getDouble(Object edge){
    return _delegee.getDouble(unwrap(edge, Object.class));
  }

  public void setInt(Object edge, int val){
    // Each typed setter pairs with the getter of the same type; reading with a different type
    // depends on how the Action2 stores values.
    _delegee.setInt(unwrap(edge, Object.class), val);
  }

  public int getInt(Object edge){
    return _delegee.getInt(unwrap(edge, Object.class));
  }

}
