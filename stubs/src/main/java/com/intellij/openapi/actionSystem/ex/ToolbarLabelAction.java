// Stand-in for the host platform's ToolbarLabelAction: a toolbar item that shows its text as a label.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class ToolbarLabelAction extends com.intellij.openapi.actionSystem.AnAction implements CustomComponentAction, DumbAware {
  @Override
  public void actionPerformed(AnActionEvent e) { }

  @Override
  public JComponent createCustomComponent(Presentation presentation, String place) { return new JLabel(presentation.getText()); }
}
