package com.intellij.ide.coroutine.remote;

import com.intellij.ui.components.JBTextField;

/** A consent panel's callback for its input field. */
public class InputListener {
  private final ConsentPanel panel;
  private final JBTextField field;

  /**
   * Only keeps the panel and field; no listener is attached here.
   */
  public InputListener(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }
}
