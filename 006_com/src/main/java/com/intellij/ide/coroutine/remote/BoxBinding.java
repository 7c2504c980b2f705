package com.intellij.ide.coroutine.remote;

import javax.swing.Box;

/** Binds a consent panel's box to the panel's state. */
public class BoxBinding {
  private final ConsentPanel panel;
  private final Box box;

  /**
   * Holds both references only; the box is not added here.
   */
  public BoxBinding(ConsentPanel panel, Box box) {
    this.panel = panel;
    this.box = box;
  }
}
