// Stand-in for the host platform's CreateFileFromTemplateAction: "New" action that makes a file from a chosen file template.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreateFileFromTemplateAction extends AnAction {
  protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);

  protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);

  /** The kinds the action offers, by name, with their template names; the stand-in host shows no dialog to pick from them. */
  public Map<String, String> collectKinds(Project project, PsiDirectory directory) {
    Map<String, String> kinds = new LinkedHashMap<>();
    buildDialog(project, directory, new CreateFileFromTemplateDialog.Builder() {
      @Override
      public CreateFileFromTemplateDialog.Builder setTitle(String title) { return this; }

      @Override
      public CreateFileFromTemplateDialog.Builder addKind(String kind, javax.swing.Icon icon, String templateName) {
        kinds.put(kind, templateName);
        return this;
      }
    });
    return kinds;
  }

  @Override
  public void actionPerformed(AnActionEvent e) { }
}
