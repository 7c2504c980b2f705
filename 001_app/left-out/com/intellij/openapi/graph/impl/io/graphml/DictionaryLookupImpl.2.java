/*
 * Exposes a registry keyed by Class through the DictionaryLookup interface by forwarding each call
 * to a delegate. Handlers are passed through GraphBase.unwrap on the way in, lookup results
 * through GraphBase.wrap on the way out, and hasLookup and remove pass the Class argument
 * unchanged.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.I;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.DictionaryLookup;

public class DictionaryLookupImpl extends GraphBase implements DictionaryLookup {
  private final I _delegee;

  public DictionaryLookupImpl(final I delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public void put(Class type, Object handler) {
    _delegee.C(type,(Object) GraphBase.unwrap(handler,Object.class));
  }

  public Object lookup(Class type) {
    return GraphBase.wrap(_delegee.C(type), Object.class);
  }

  public boolean hasLookup(Class type) {
    return _delegee.C_4(type);
  }

  public void remove(Class type) {
    _delegee.C_5(type);
  }
}
