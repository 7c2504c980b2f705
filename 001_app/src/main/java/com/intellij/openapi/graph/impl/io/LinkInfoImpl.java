/*
 * Exposes a delegate of type p as LinkInfo, a set of attributes keyed by strings that can be read,
 * tested, set, iterated and cleared. Each call forwards its plain string arguments unchanged,
 * because strings need no wrapping.
 */
package com.intellij.openapi.graph.impl.io;

import C.o.p;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.LinkInfo;

public class LinkInfoImpl extends GraphBase implements LinkInfo {
  private final p _delegee;

  public LinkInfoImpl(final p delegee) {
    super(delegee);
    _delegee = delegee;
  }

  public java.lang.String getAttribute(final java.lang.String string) {
    return _delegee.getAttribute(string);
  }

  public boolean hasAttributes() {
    return _delegee.hasAttributes();
  }

  public boolean hasAttribute(final java.lang.String string) {
    return _delegee.hasAttribute(string);
  }

  public void setAttribute(final java.lang.String string, final java.lang.String string1) {_delegee.setAttribute(string,string1);}

  /**
   * Returns the delegate's iterator directly, so its elements are not wrapped.
   */
  public java.util.Iterator attributes() {
    return _delegee.attributes();
  }

  public void clear() {_delegee.clear();}
}
