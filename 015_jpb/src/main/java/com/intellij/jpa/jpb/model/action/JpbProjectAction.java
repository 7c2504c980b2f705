package com.intellij.jpa.jpb.model.action;

import com.intellij.ide.IdeView;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import com.intellij.jpa.jpb.model.util.ActionUtils;
import com.intellij.jpa.jpb.model.util.OrmUtil;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
    else if (!isVisibleByProjectDependency(project, e.getData(PlatformCoreDataKeys.MODULE))) {
      e.getPresentation().setEnabledAndVisible(false);
    }
    else {
      OrmFramework ormFramework = OrmUtil.INSTANCE.getOrmFrameworkByEvent(e);
      // A null framework, meaning none was found from the event, does not hide the action.
      if (ormFramework != null && !isFrameworkSupported(project, ormFramework)) {
        e.getPresentation().setEnabledAndVisible(false);
      }
      else {
        customUpdate(e, project);
      }
    }
  }

  /** Whether the project (or the event's module) has what the action works with; without it the action is hidden. */
  protected boolean isVisibleByProjectDependency(@NotNull Project project, @Nullable Module module) {
    return true;
  }

  /** Whether the action works with the ORM framework of the place it was invoked from; if not, it is hidden there. */
  protected boolean isFrameworkSupported(@NotNull Project project, OrmFramework ormFramework) {
    return true;
  }

  protected abstract void doActionPerformed(@NotNull AnActionEvent e, @NotNull Project project);

  /**
   * Called only with a project and after the dependency and framework checks have passed.
   */
  public void customUpdate(@NotNull AnActionEvent e, @NotNull Project project) {
  }

  /** Whether the action was invoked from this place, such as "EditorToolbar". */
  protected boolean isActionInPlace(@NotNull AnActionEvent e, @NotNull String place) {
    return ActionUtils.isActionInPlace(e, place);
  }

  /**
   * Stops at the first matching place; with no places given, the result is false.
   */
  protected boolean isActionInPlaces(@NotNull AnActionEvent e, @NotNull String... places) {
    for (String place : places) {
      if (isActionInPlace(e, place)) return true;
    }
    return false;
  }

  /** The directory selected in the project view where the action was invoked, or null. */
  protected @Nullable PsiDirectory getSelectedDirectory(@Nullable AnActionEvent e) {
    if (e == null) return null;
    IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    if (view == null) return null;
    PsiDirectory[] directories = view.getDirectories();
    // When several directories are selected, only the first is used.
    return directories.length > 0 ? directories[0] : null;
  }
}
