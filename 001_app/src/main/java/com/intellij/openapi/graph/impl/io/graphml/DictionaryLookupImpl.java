/*
 * Adapts a RowItem to the public DictionaryLookup interface, a store keyed by Class. put, lookup,
 * hasLookup and remove all go straight to the delegate, which owns the entries.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import app.xml.parse.RowItem;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.DictionaryLookup;

public class DictionaryLookupImpl extends GraphBase implements DictionaryLookup {
  private final RowItem _delegee;

  public DictionaryLookupImpl(final RowItem delegee) {
    super(delegee);
    _delegee = delegee;
  }


  public void put(Class _clazz, Object _obj) {
    // Values are unwrapped on put and wrapped again on lookup, while the Class keys pass through
    // unchanged.
    _delegee.put(_clazz, GraphBase.unwrap(_obj, Object.class));
  }

  public Object lookup(Class _clazz) {
    return GraphBase.wrap(_delegee.lookup(_clazz), Object.class);
  }

  public boolean hasLookup(Class _clazz) {
    return _delegee.hasLookup(_clazz);
  }

  public void remove(Class _clazz) {
    _delegee.remove(_clazz);
  }
}
