// Stand-in for the host platform's AllRunConfigurationsToggle: the run widget's toggle that shows all configurations.
package com.intellij.execution.ui;

import com.intellij.openapi.actionSystem.AnActionEvent;

public class AllRunConfigurationsToggle extends com.intellij.openapi.actionSystem.ToggleAction {
  private static boolean showAll;

  @Override
  public boolean isSelected(AnActionEvent e) { return showAll; }

  @Override
  public void setSelected(AnActionEvent e, boolean state) { showAll = state; }
}
