/*
 * Presents a key-type delegate through KeyType. name and toString come straight from the delegate,
 * and compareTo unwraps its operand as Object before the delegate compares.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import C.o.C.x;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.graphml.KeyType;

public class KeyTypeImpl extends GraphBase implements KeyType {
  private final x _delegee;

  public KeyTypeImpl(final x delegee) {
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
