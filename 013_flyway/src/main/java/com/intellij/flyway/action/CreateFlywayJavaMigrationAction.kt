package com.intellij.flyway.action

import com.intellij.flyway.FlywayHelper
import com.intellij.jpa.jpb.model.action.isUnderSourceRootOfType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.util.PsiNavigateUtil
import org.jetbrains.jps.model.java.JavaSourceRootType

/** Opens FlywayJavaMigrationDialog for the package chosen in the project view and opens the class it creates. */
class CreateFlywayJavaMigrationAction : FlywayAction() {
  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    // Without a selected directory the action does nothing.
    val directory = getSelectedDirectory(e) ?: return
    val dialog = FlywayJavaMigrationDialog(project, directory)
    // Navigates only when the dialog was confirmed and produced a class.
    if (dialog.showAndGet()) dialog.result?.let { PsiNavigateUtil.navigate(it) }
  }

  override fun flywayActionUpdate(e: AnActionEvent, project: Project) {
    // Shown only with Flyway support and inside Java source or test roots, where a class can be
    // created.
    e.presentation.isEnabledAndVisible = FlywayHelper.isFlywaySupported(project)
                                         && e.isUnderSourceRootOfType(JavaSourceRootType.SOURCE, JavaSourceRootType.TEST_SOURCE)
  }

  /**
   * Updates run on a background thread, so they must not touch Swing components.
   */
  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
