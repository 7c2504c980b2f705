package com.intellij.ide.coroutine.remote;

import com.intellij.ui.components.JBTextField;
import javax.swing.JButton;
import javax.swing.JEditorPane;

/** A consent panel's callback for its input form (the text, field and button). */
public class ConfigFlags {
  private final ConsentPanel panel;
  private final JEditorPane text;
  private final JBTextField field;
  private final JButton button;

  /**
   * Keeps the panel and its three input components as given, with no null checks; nothing is
   * registered here.
   */
  public ConfigFlags(ConsentPanel panel, JEditorPane text, JBTextField field, JButton button) {
    this.panel = panel;
    this.text = text;
    this.field = field;
    this.button = button;
  }
}
