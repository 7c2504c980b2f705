package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.OfflineDbProperties
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.LiquibaseGenerateModelSnapshotHandler
import com.intellij.liquibase.common.gui.SnapshotCreationDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem

/**
 * Takes a Liquibase snapshot of a DB connection or of the JPA model (through a "jpab" URL) into the JSON file that
 * the snapshot dialog names, and opens it; the snapshot then serves as an offline reference for diffs.
 */
class CreateSnapshotAction : LiquibaseAction() {
  override fun liquibaseActionUpdate(e: AnActionEvent, project: Project) {
    e.presentation.isEnabledAndVisible = true
  }

  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    val dialog = SnapshotCreationDialog(project, getSelectedDirectory(e))
    // A cancelled dialog writes and opens nothing.
    if (!dialog.showAndGet()) return
    createSnapshot(project, dialog.getSourceDbProperties(), dialog.getSnapshotFilePath())
  }

  companion object {
    const val ID = "CreateLiquibaseSnapshot"

    /** Writes the snapshot of the source to the file and opens it; a failure is shown in the generator's error dialog. */
    fun createSnapshot(project: Project, source: DbProperties, snapshotFilePath: String) {
      try {
        // Offline properties go through the model snapshot handler; any other source is
        // snapshotted by the Liquibase command against its connection.
        if (source is OfflineDbProperties) {
          LiquibaseGenerateModelSnapshotHandler.fromOfflineDbProperties(project, source, snapshotFilePath).run()
        } else {
          LiquibaseCommandManager.getInstance(project).generateSnapshot(snapshotFilePath, source)
        }
        // The VFS is refreshed so that the file just written is found; if it still is not found,
        // nothing is opened.
        LocalFileSystem.getInstance().refreshAndFindFileByIoFile(java.io.File(snapshotFilePath))?.let { FileEditorManager.getInstance(project).openFile(it, true) }
      } catch (e: Exception) {
        // Any failure, from either branch or from opening the file, ends up in this dialog with
        // the source's type.
        DiffGeneratorErrorDialog.show(project, e, source.type)
      }
    }
  }
}
