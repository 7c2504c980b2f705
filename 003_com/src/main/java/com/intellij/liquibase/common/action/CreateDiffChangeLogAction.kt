/*
 * Creates a Liquibase diff changelog. A creation dialog collects the source (the JPA model or a
 * database), the target database and the persistence unit. All documents are then saved, and a
 * DiffGeneratorHandler subclass generates the diff and shows it. The resulting XmlTag goes to
 * showChangeLogPreviewDialog, which takes the directory and file name from the event's place and
 * data and saves the changelog when the user confirms. A cancellation becomes a warning
 * notification, and any other exception opens an error dialog.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.action.getActionEntityClasses
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.ui.dialog.HDialogWrapper
import com.intellij.liquibase.common.DiffGeneratorErrorDialog
import com.intellij.liquibase.common.JpaLiquibaseIntellijDiffGenerationHandler
import com.intellij.liquibase.common.LiquibaseCommandManager
import com.intellij.liquibase.common.config.ChangelogDiffType
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.ChangeLogPreviewDialog
import com.intellij.liquibase.common.gui.DbTypeSelectionDialog
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeBuilder
import com.intellij.liquibase.common.gui.DiffChangeLogCreationDialog
import com.intellij.liquibase.common.gui.DiffScope
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.toDatabase
import com.intellij.liquibase.common.util.showDiffGenerationGroupNotification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import java.util.concurrent.CancellationException

open class CreateDiffChangeLogAction : CreateChangeLogAction() {
  companion object {
    const val ID = "CreateDiffLiquibaseChangeLog"
    const val ACTION_GROUP = "LiquibasePreviewDialogActionGroup"
    const val CHANGELOG_QUICK_FIX = "JpaChangelogQuickFixAction"

  }

  /**
   * The generator reads this through MyDiffGeneratorHandler, so a subclass override changes the
   * diff dialog title.
   */
  protected open val diffDialogTitle: String = LiquibaseResourceBundle.message("diff.liquibase.changelog")

  override fun customUpdate(e: AnActionEvent, project: Project) {
    liquibaseActionUpdate(e, project)
  }


  override fun doActionPerformed(e: AnActionEvent, project: Project) {
    val creationDialog = createDiffChangeLogDialog(project, e)
    // Stops unless the dialog is an HDialogWrapper closed with OK, so a ChangeLogCreationInfo that
    // is not such a dialog ends the action without output.
    if ((creationDialog as? HDialogWrapper)?.showAndGet() != true) {
      return
    }
    try {
      // Writes editor changes to disk first, so generation works from what the user currently
      // sees.
      FileDocumentManager.getInstance().saveAllDocuments()
      val sourceDiffType = creationDialog.sourceDiffType
      // With no target database the action ends here, showing neither a diff nor an error.
      val targetDbProperties = creationDialog.targetDbProperties ?: return
      val diffGenerator = MyDiffGeneratorHandler(e, project, targetDbProperties)
      val persistenceUnitName = creationDialog.persistenceUnitName
      diffGenerator.setPersistenceUnitName(persistenceUnitName)

      if (sourceDiffType === ChangelogDiffType.MODEL) {
        val diffScope = creationDialog.diffScope
        diffGenerator.diffAndShow {
          JpaLiquibaseIntellijDiffGenerationHandler(
            project,
            targetDbProperties,
            persistenceUnitName,
            diffScope,
            emptyArray<String>(),
            null,
            isCrossDbmsSupport
          ).run()
        }
      } else {
        val sourceDbProperties = creationDialog.sourceDbProperties ?: return
        val isInit = creationDialog.isInit
        diffGenerator.diffAndShow {
          // An init changelog is built from the source database alone; otherwise the source is
          // diffed against the target.
          if (isInit) {
            LiquibaseCommandManager.getInstance(project).generateInitChangeLogTag(sourceDbProperties)
          } else {
            LiquibaseCommandManager.getInstance(project).generateDiffChangeLogTag(
              sourceDbProperties,
              targetDbProperties
            )
          }
        }
      }
    } catch (e: CancellationException) {
      // A cancellation is reported as a warning instead of going through the error dialog below.
      showDiffGenerationGroupNotification(
        project, LiquibaseResourceBundle.message("generating.diff.canceled"),
        NotificationType.WARNING
      )
    } catch (e: Exception) {
      // The target is read again from the dialog because the local value is scoped to the try
      // block, so the error dialog may get a null database type.
      DiffGeneratorErrorDialog.show(project, e, creationDialog.targetDbProperties?.type)
    }
  }

  /**
   * getChangeLogFileName reuses an explicitly selected file as the changelog name only when its
   * extension equals this value.
   */
  protected open fun getFileExt(): String {
    return "xml"
  }

  protected open val isCrossDbmsSupport: Boolean = true

  protected open fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
    val dialog = DiffChangeLogCreationDialog(project)
    val entityClasses = getActionEntityClasses(e)
    // Selected entities narrow the diff scope to them; with none selected, the dialog keeps its
    // own default scope.
    if (entityClasses.isNotEmpty()) {
      val scope = DiffScope.SelectedEntities
      dialog.setSearchScope(scope, entityClasses.map { EntityPsi.getInstance(it) })
    }
    dialog.initByActionEvent(e)
    return dialog
  }

  protected open fun chooseDbTypes(project: Project): Boolean {
    val migrationState = DatabaseMigrationConfig.getInstance(project).state
    // Ask for database types when none is enabled yet
    val needChoose = migrationState.databaseInfos.none { it.isEnabled }
    if (needChoose && !DbTypeSelectionDialog(project).showAndGet()) {
      return false
    }
    return true
  }

  private inner class MyDiffGeneratorHandler(
    e: AnActionEvent?, project: Project,
    dbProperties: DbProperties
  ) : DiffGeneratorHandler(e, project, dbProperties) {
    /**
     * The outer title is captured once, when the handler is constructed.
     */
    private val diffDialogTitle = this@CreateDiffChangeLogAction.diffDialogTitle

    override fun getDiffDialogTitle(): String {
      return diffDialogTitle
    }

    override fun showChangeLogPreviewDialog(
      e: AnActionEvent?,
      project: Project,
      changeLogTag: XmlTag,
      dbProperties: DbProperties,
      persistenceUnitName: String?,
    ) {
      // Calls back into the outer action, so subclasses that override showChangeLogPreviewDialog
      // change what the generator shows.
      this@CreateDiffChangeLogAction.showChangeLogPreviewDialog(
        e,
        project,
        changeLogTag,
        dbProperties,
        persistenceUnitName
      )
    }
  }

  /**
   * Checks the event place in order. The structure toolbar gives null, the quick fix gives
   * INIT_FILE_NAME, and the palette gives the first file selected in the editor. Otherwise the
   * selected virtual file is used if its extension matches getFileExt and the place is not
   * DatabaseViewPopup. For example, db.changelog.xml selected in the project view gives that name,
   * but from DatabaseViewPopup it gives null.
   */
  protected fun getChangeLogFileName(e: AnActionEvent?): String? {
    if (e == null) return null
    if (isActionInPlace(e, "JpaStructureToolBar")) {
      return null
    }

    val project = e.project
    if (isActionInPlace(e, CHANGELOG_QUICK_FIX)) {
      return e.getData(INIT_FILE_NAME) as String?
    } else if (project != null && isActionInPlace(e, DiffChangesItem.PALETTE_DIFF_ACTION_PLACE)) {
      val selectedFiles = FileEditorManager.getInstance(project).selectedFiles
      val file = selectedFiles.firstOrNull()
      return file?.name
    } else {
      val data = e.getData(LangDataKeys.VIRTUAL_FILE)
      return if (data != null && data.extension == getFileExt()) {
        if (!isActionInPlace(e, "DatabaseViewPopup")) {
          data.name
        } else {
          null
        }
      } else {
        null
      }
    }
  }


  protected open fun showChangeLogPreviewDialog(
    e: AnActionEvent?,
    project: Project,
    changeLogTag: XmlTag,
    dbProperties: DbProperties,
    persistenceUnitName: String?,
  ) {
    // The selected directory's path takes priority over INIT_DIRECTORY_NAME. The last tree-builder
    // argument is true unless an event supplies both INIT_DIRECTORY_NAME and INIT_FILE_NAME.
    val selectedDirectory = getSelectedDirectory(e)
    val path = selectedDirectory?.virtualFile?.path
      ?: e?.getData(INIT_DIRECTORY_NAME) as String?
    val treeBuilder =
      DefaultChangeLogTreeBuilder(
        project, persistenceUnitName,
        path,
        getChangeLogFileName(e),
        e == null || e.getData(INIT_DIRECTORY_NAME) == null || e.getData(INIT_FILE_NAME) == null
      )

    // The generated tag is the only entry and sits under a null container key.
    val map: Map<ChangeLogContainer?, XmlTag?> =
      mapOf(Pair(null, changeLogTag))
    // True both for the palette place and for the changelog quick fix.
    val fromJpaPalette =
      e != null && (isActionInPlace(e, DiffChangesItem.PALETTE_DIFF_ACTION_PLACE) || isActionInPlace(e, CHANGELOG_QUICK_FIX))
    val dialog = ChangeLogPreviewDialog(
      project, map,
      persistenceUnitName, null, null, treeBuilder,
      ACTION_GROUP,
      fromJpaPalette,
      dbProperties.type.toDatabase()
    )
    // The changelogs are written only when the preview is confirmed; cancelling discards the
    // generated tag.
    if (dialog.showAndGet()) {
      dialog.saveToChangeLogs()
    }
  }
}
