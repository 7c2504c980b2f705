// Stand-in for the host platform's JrePathEditor: the field that chooses the JRE of a run; empty means the default one.
package com.intellij.execution.ui;

import javax.swing.JTextField;

public class JrePathEditor extends JTextField implements com.intellij.ui.PanelWithAnchor {
  public JrePathEditor() { }

  /** The chosen JRE path, or null for the default one. */
  public String getJrePathOrName() { return getText().isEmpty() ? null : getText(); }

  private DefaultJreSelector defaultJreSelector;
  private boolean alternativeJreSelected;

  public void setDefaultJreSelector(DefaultJreSelector selector) { defaultJreSelector = selector; }

  /** Shows the JRE path (or name), and whether it replaces the default JRE. */
  public void setPathOrName(String pathOrName, boolean useAlternativeJre) {
    setText(pathOrName == null ? "" : pathOrName);
    alternativeJreSelected = useAlternativeJre;
  }

  public boolean isAlternativeJreSelected() { return alternativeJreSelected && getJrePathOrName() != null; }

  /** Updates the JREs offered for the target; true when they changed (the stand-in offers the same ones everywhere). */
  public boolean updateModel(com.intellij.openapi.project.Project project, String targetName) { return false; }

  private javax.swing.JComponent anchor;

  @Override
  public javax.swing.JComponent getAnchor() { return anchor; }

  @Override
  public void setAnchor(javax.swing.JComponent anchor) { this.anchor = anchor; }
}
