/*
 * Adapts a ColorClassLoader to the public Future interface. onValueDetermined passes an unwrapped
 * value to the delegate, hasValue asks it whether a value is held, and getValue returns that value
 * wrapped, with no state kept here.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import app.xml.parse.ColorClassLoader;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Future;

public class FutureImpl extends GraphBase implements Future {
  private final ColorClassLoader _delegee;

  public FutureImpl(final ColorClassLoader delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public Object getValue() {
    return GraphBase.wrap(_delegee.getValue(), Object.class);
  }

  public boolean hasValue() {
    return _delegee.hasValue();
  }

  public void onValueDetermined(Object _obj) {
    _delegee.onValueDetermined(GraphBase.unwrap(_obj, Object.class));
  }
}
