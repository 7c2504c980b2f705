package com.intellij.ide.Z.m.Z;

import com.intellij.ide.Z.m.q;

/** The base of the account page's list: it holds the options source it was built from. */
public abstract class D {
  private final q options;

  /**
   * Only the options source is kept; the key is dropped.
   */
  protected D(q options, long key) {
    this.options = options;
  }
}
