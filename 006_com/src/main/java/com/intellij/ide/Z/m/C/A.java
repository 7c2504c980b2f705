package com.intellij.ide.Z.m.C;

import com.intellij.ui.components.JBPanel;

/** A page section: a panel over a state that fills itself in m(short, char, int). */
abstract class A<T> extends JBPanel<A<T>> {
  private static String[] flags;
  private final T state;

  A(T state, long key) {
    this.state = state;
  }

  /** The obfuscator's guard flag of this package: nothing sets it. */
  static String[] C() {
    // Returns the static array itself, which stays null since this class never assigns it.
    return flags;
  }

  /**
   * Each subclass fills its own panel here from the state it holds.
   */
  abstract void m(short high, char middle, int low);
}
