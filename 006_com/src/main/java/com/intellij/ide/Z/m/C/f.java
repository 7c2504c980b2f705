package com.intellij.ide.Z.m.C;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;

/** A page over a state, with a title; the subclass builds its content panel. */
abstract class f<T> extends JBPanel<f<T>> {
  private final T state;
  private final String title;

  f(long key, T state, String title) {
    this.state = state;
    this.title = title;
  }

  /**
   * The subclass builds and returns the content panel; the title is kept apart from it.
   */
  abstract JPanel C_5(long key);
}
