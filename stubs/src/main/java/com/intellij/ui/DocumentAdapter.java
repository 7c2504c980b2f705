// Stand-in for the host platform's DocumentAdapter.
package com.intellij.ui;

public abstract class DocumentAdapter implements javax.swing.event.DocumentListener {
  protected abstract void textChanged(javax.swing.event.DocumentEvent e);

  @Override
  public void insertUpdate(javax.swing.event.DocumentEvent e) { textChanged(e); }

  @Override
  public void removeUpdate(javax.swing.event.DocumentEvent e) { textChanged(e); }

  @Override
  public void changedUpdate(javax.swing.event.DocumentEvent e) { textChanged(e); }
}
