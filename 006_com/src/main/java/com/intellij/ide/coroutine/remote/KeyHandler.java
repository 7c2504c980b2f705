package com.intellij.ide.coroutine.remote;

import com.intellij.ui.components.JBTextField;
import java.awt.event.KeyAdapter;

/** Listens to the keys typed in a consent panel's input field. */
public class KeyHandler extends KeyAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  /**
   * Overrides no key methods, so every KeyAdapter callback stays empty.
   */
  public KeyHandler(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
