package com.intellij.liquibase.common.action

import com.intellij.liquibase.common.ChangelogDirectoryProvider
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/**
 * The base of the actions that create a changelog: the data keys through which a caller may pass
 * the changelog's directory, file name and file type, and the directory the action was invoked in.
 */
abstract class CreateChangeLogAction : LiquibaseAction() {

  /** Creating a changelog needs nothing more than Liquibase support, so the action is offered. */
  override fun liquibaseActionUpdate(e: AnActionEvent, project: Project) {
    e.presentation.isEnabledAndVisible = true
  }

  /** The directory that a changelog directory provider sees in the event, else the selected one. */
  override fun getSelectedDirectory(e: AnActionEvent?): PsiDirectory? {
    // Without an event or a project no provider can be asked, so the plain selection is used.
    val project = e?.project ?: return super.getSelectedDirectory(e)
    // A provider's directory wins over the selection; the selection is used only when no provider
    // finds one.
    return ChangelogDirectoryProvider.findChangelogDirectory(project, e) ?: super.getSelectedDirectory(e)
  }

  /**
   * A data key is identified by its name, so renaming one breaks every caller that passes that
   * value.
   */
  companion object {
    /** The directory path of the changelog to create. */
    @JvmField
    val INIT_DIRECTORY_NAME: DataKey<String> = DataKey.create("Liquibase.InitDirectoryName")

    /** The file name of the changelog to create. */
    @JvmField
    val INIT_FILE_NAME: DataKey<String> = DataKey.create("Liquibase.InitFileName")

    /** The file type of the changelog to create. */
    @JvmField
    val FILE_TYPE: DataKey<LiquibaseFileType> = DataKey.create("Liquibase.FileType")
  }
}
