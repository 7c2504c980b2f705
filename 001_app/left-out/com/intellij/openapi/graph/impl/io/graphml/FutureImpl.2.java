/*
 * Forwards to a delegate that carries a single value: onValueDetermined passes the value in
 * through GraphBase.unwrap, getValue hands the delegate's value back through GraphBase.wrap, and
 * hasValue returns the delegate's boolean unchanged.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.Ca;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Future;

public class FutureImpl extends GraphBase implements Future {
  private final Ca _delegee;

  public FutureImpl(final Ca delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public Object getValue() {
    return GraphBase.wrap(_delegee.C(), Object.class);
  }

  public boolean hasValue() {
    return _delegee.C_4();
  }

  public void onValueDetermined(Object value) {
    _delegee.C((Object) GraphBase.unwrap(value,Object.class));
  }
}
