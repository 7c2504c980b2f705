// Stand-in for the host platform's ShortenCommandLineModeCombo: the choice of how a too long command line is shortened.
package com.intellij.execution.ui;

import com.intellij.application.options.ModulesCombo;
import com.intellij.execution.ShortenCommandLine;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;

public class ShortenCommandLineModeCombo extends ComboBox<ShortenCommandLine> {
  public ShortenCommandLineModeCombo(Project project, JrePathEditor pathEditor, ModulesCombo modulesCombo) {
    super(ShortenCommandLine.values());
  }

  @Override
  public ShortenCommandLine getSelectedItem() { return (ShortenCommandLine)super.getSelectedItem(); }
}
