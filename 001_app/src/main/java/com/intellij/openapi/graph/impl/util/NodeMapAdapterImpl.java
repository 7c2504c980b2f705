/*
 * Adapts an Action2 delegate to the NodeMapAdapter interface. Keys and values passed in go through
 * GraphBase.unwrap before reaching the delegate, and generic results coming back are wrapped again
 * as Object. The primitive accessors unwrap only the key, because booleans, ints and doubles pass
 * through unchanged. The class is abstract, so it is only instantiated through a subclass.
 */
package com.intellij.openapi.graph.impl.util;

import app.graph.Action2;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.util.NodeMapAdapter;

public abstract class NodeMapAdapterImpl extends GraphBase implements NodeMapAdapter
{
  private final Action2 _delegee;

  public NodeMapAdapterImpl(final Action2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void set(Object _o, Object _value)
  {
    _delegee.set(GraphBase.unwrap(_o, Object.class),GraphBase.unwrap(_value, Object.class));
  }

  /**
   * The delegate's result is wrapped as Object on every call rather than returned as stored.
   */
  public Object get(Object _o)
  {
    return GraphBase.wrap(_delegee.get(GraphBase.unwrap(_o, Object.class)),Object.class);
  }

  /**
   * Typed setters call the delegate's matching typed method.
   */
  public void setBool(Object _o, boolean _value)
  {
    _delegee.setBool(GraphBase.unwrap(_o, Object.class),_value);
  }

  public boolean getBool(Object _o)
  {
    return _delegee.getBool(GraphBase.unwrap(_o, Object.class));
  }

  public void setDouble(Object _o, double _value)
  {
    _delegee.setDouble(GraphBase.unwrap(_o, Object.class),_value);
  }

  public double getDouble(Object _o)
  {
    return _delegee.getDouble(GraphBase.unwrap(_o, Object.class));
  }

  public void setInt(Object _o, int _value)
  {
    _delegee.setInt(GraphBase.unwrap(_o, Object.class),_value);
  }

  public int getInt(Object _o)
  {
    return _delegee.getInt(GraphBase.unwrap(_o, Object.class));
  }
}
