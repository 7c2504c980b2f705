package com.intellij.ide.Z.m.C;

import javax.swing.JPanel;

/** A page over a state, with a title; the subclass builds its panel. */
abstract class f<T> {
  private final long key;
  private final T state;
  private final String title;

  f(long key, T state, String title) {
    this.key = key;
    this.state = state;
    this.title = title;
  }

  abstract JPanel C_5(long key);
}
