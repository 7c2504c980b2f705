/*
 * Answers lookups keyed by Class by passing the same Class to a delegate and handing its answer
 * back through GraphBase.wrap.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.Ce;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.Lookup;

public class LookupImpl extends GraphBase implements Lookup {
  private final Ce _delegee;

  public LookupImpl(final Ce delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public Object lookup(Class c) {
    return GraphBase.wrap(_delegee.lookup(c), Object.class);
  }
}
