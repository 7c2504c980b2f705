package com.intellij.openapi.graph.impl.base;

import app.reflect.EdgeSettingsMap;

import com.intellij.openapi.graph.base.EdgeMap;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Values by edge, over the core edge map.
 */
public class EdgeMapImpl extends GraphBase implements EdgeMap {
  private final EdgeSettingsMap _delegee;

  public EdgeMapImpl(EdgeSettingsMap delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Object get(Object edge) {
    // Keys and values are stored as core objects and wrapped again on read, so wrappers do not
    // enter the core map.
    return wrap(_delegee.get(unwrap(edge, Object.class)), Object.class);
  }

  public void set(Object edge, Object value) {
    _delegee.set(unwrap(edge, Object.class), unwrap(value, Object.class));
  }
}
