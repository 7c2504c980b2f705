package com.intellij.openapi.graph.impl.base;

import app.reflect.Mapping;

import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Values by node, over the core node map.
 */
public class NodeMapImpl extends GraphBase implements NodeMap {
  private final Mapping _delegee;

  public NodeMapImpl(Mapping delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public Object get(Object node) {
    // Keys and values are stored as core objects and wrapped again on read, so wrappers do not
    // enter the core map.
    return wrap(_delegee.get(unwrap(node, Object.class)), Object.class);
  }

  public void set(Object node, Object value) {
    _delegee.set(unwrap(node, Object.class), unwrap(value, Object.class));
  }
}
