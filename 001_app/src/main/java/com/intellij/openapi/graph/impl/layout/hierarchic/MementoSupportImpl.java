/*
 * Exposes MementoSupport by forwarding every call to a wrapped O object. Memento values pass
 * through wrap and unwrap from GraphBase, so callers only ever handle plain Object references.
 */
package com.intellij.openapi.graph.impl.layout.hierarchic;

import C.B.R.O;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.hierarchic.MementoSupport;

public class MementoSupportImpl extends GraphBase implements MementoSupport {
  private final O _delegee;

  public MementoSupportImpl(final O delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  public Object createMemento() {
    return wrap(_delegee.createMemento(), Object.class);
  }

  public void setMemento(final Object _o) {
    _delegee.setMemento(unwrap(_o, Object.class));
  }

  public Object getMemento() {
    return wrap(_delegee.getMemento(), Object.class);
  }

  /**
   * The byte and flag are passed on unchanged. This class neither checks nor remembers the mode.
   */
  public void setMementoMode(final byte _b, final boolean _b1) {
    _delegee.setMementoMode(_b, _b1);
  }

  public boolean getMementoMode(final byte _b) {
    return _delegee.getMementoMode(_b);
  }
}
