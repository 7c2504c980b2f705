package com.intellij.jpa.jpb.model.action;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/** An action that needs a project: without one it is hidden and does nothing. */
public abstract class JpbProjectAction extends DumbAwareAction {
  @Override
  public final void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project != null) doActionPerformed(e, project);
  }

  @Override
  public final void update(@NotNull AnActionEvent e) {
    Project project = e.getProject();
    if (project == null) {
      e.getPresentation().setEnabledAndVisible(false);
    }
    else {
      customUpdate(e, project);
    }
  }

  protected abstract void doActionPerformed(@NotNull AnActionEvent e, @NotNull Project project);

  public void customUpdate(@NotNull AnActionEvent e, @NotNull Project project) {
  }
}
