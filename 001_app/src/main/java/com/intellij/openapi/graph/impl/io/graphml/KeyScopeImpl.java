/*
 * Presents a key-scope delegate through KeyScope. toString and name return the delegate's strings
 * unchanged, and compareTo unwraps the other operand as Object and returns the delegate's
 * comparison result as is.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.Cl;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.KeyScope;

public class KeyScopeImpl extends GraphBase implements KeyScope {
  private final Cl _delegee;

  public KeyScopeImpl(final Cl delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  @Override
  public String toString() {
    return _delegee.toString();
  }

  public String name() {
    return _delegee.name();
  }

  public int compareTo(Object o) {
    return _delegee.compareTo(GraphBase.unwrap(o,Object.class));
  }
}
