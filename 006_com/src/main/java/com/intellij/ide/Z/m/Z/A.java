package com.intellij.ide.Z.m.Z;

import com.intellij.ide.Z.V;

/** What opening an account gives: the licence handler and its licence. */
public class A {
  private final V handler;
  private final com.intellij.proxy.Node licence;

  /**
   * Handler and licence are stored as given; neither is checked for null.
   */
  public A(V handler, com.intellij.proxy.Node licence) {
    this.handler = handler;
    this.licence = licence;
  }
}
