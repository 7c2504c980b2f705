// Stand-in for the host platform's JrePathEditor: the field that chooses the JRE of a run; empty means the default one.
package com.intellij.execution.ui;

import javax.swing.JTextField;

public class JrePathEditor extends JTextField {
  public JrePathEditor() { }

  /** The chosen JRE path, or null for the default one. */
  public String getJrePathOrName() { return getText().isEmpty() ? null : getText(); }
}
