package com.intellij.ide.coroutine.remote;

import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.components.JBTextField;
import javax.swing.event.DocumentEvent;

/** Listens to the changes of a consent panel's input field. */
public class PanelBinding extends DocumentAdapter {
  private final ConsentPanel panel;
  private final JBTextField field;

  public PanelBinding(ConsentPanel panel, JBTextField field) {
    this.panel = panel;
    this.field = field;
  }

  /**
   * Called on every insert, remove and change of the field's text; it does nothing.
   */
  @Override
  protected void textChanged(DocumentEvent e) {
  }
}
