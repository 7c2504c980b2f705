// Stand-in for the host platform's CreateFileFromTemplateAction: "New" action that makes a file from a chosen file template.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;

public abstract class CreateFileFromTemplateAction extends AnAction {
  protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);

  protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);

  @Override
  public void actionPerformed(AnActionEvent e) { }
}
