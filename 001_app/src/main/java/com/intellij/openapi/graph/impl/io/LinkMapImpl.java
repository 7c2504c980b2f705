/*
 * Exposes a delegate of type m as LinkMap, which maps keys to LinkInfo entries and carries a map
 * name. Keys are unwrapped before each lookup, put or remove. Entries are unwrapped and cast to p
 * on insertion, and are wrapped back as LinkInfo on retrieval.
 */
package com.intellij.openapi.graph.impl.io;

import C.o.m;
import C.o.p;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.LinkInfo;
import com.intellij.openapi.graph.io.LinkMap;

public class LinkMapImpl extends GraphBase implements LinkMap {
  private final m _delegee;

  public LinkMapImpl(final m delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getMapName() {
    return _delegee.getMapName();
  }

  public void setMapName(final java.lang.String string) {_delegee.setMapName(string);}

  public com.intellij.openapi.graph.io.LinkInfo get(final java.lang.Object obj) {
    return wrap(_delegee.get(unwrap(obj, Object.class)), LinkInfo.class);
  }

  /**
   * The cast to p means a LinkInfo that unwraps to any other type fails with a ClassCastException.
   */
  public void put(final java.lang.Object obj, final com.intellij.openapi.graph.io.LinkInfo _linkInfo) {_delegee.put(unwrap(obj, Object.class),(p) unwrap(_linkInfo, p.class));}

  public void remove(final java.lang.Object obj) {_delegee.remove(unwrap(obj, Object.class));}

  public void clear() {_delegee.clear();}
}
