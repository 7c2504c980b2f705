package com.intellij.flyway.action.callback

import com.intellij.flyway.FlywayCreator
import com.intellij.flyway.FlywayHelper
import com.intellij.flyway.action.FlywayAction
import com.intellij.jpa.jpb.model.action.isUnderSourceRootOfType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.util.PsiNavigateUtil
import org.jetbrains.jps.model.java.JavaResourceRootType

/** Opens FlywaySqlCallbackDialog and creates the SQL callback file it names, as CreateFlywayVersionedAction does for migrations. */
class CreateFlywaySqlCallbackAction : FlywayAction() {
  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    // The dialog gets the migration directory for the event's module as its default, plus the
    // selected directory, which may be null.
    val dialog = FlywaySqlCallbackDialog(project, FlywayHelper.getInstance(project).generateChangelogDirPath(e), getSelectedDirectory(e))
    // Cancelling creates no file.
    if (!dialog.showAndGet()) return
    // Navigates only when a file was created; a null result leaves the editor as it is.
    FlywayCreator.getInstance(project).createMigrationFile(dialog.directory!!, dialog.fileNameWithoutExt)?.let { PsiNavigateUtil.navigate(it) }
  }

  override fun flywayActionUpdate(e: AnActionEvent, project: Project) {
    e.presentation.isEnabledAndVisible = FlywayHelper.isFlywaySupported(project)
                                         && e.isUnderSourceRootOfType(JavaResourceRootType.RESOURCE, JavaResourceRootType.TEST_RESOURCE)
  }

  override fun getActionUpdateThread() = ActionUpdateThread.BGT
}
