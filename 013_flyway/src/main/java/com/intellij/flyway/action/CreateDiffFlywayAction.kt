/*
 * Offers a diff action that produces Flyway versioned SQL migrations on top of the shared
 * changelog diff flow. Visibility and enablement are handed to a CreateFlywayVersionedAction
 * instance. The inherited flow first calls createDiffChangeLogDialog to collect options. It then
 * calls showChangeLogPreviewDialog with the generated changelog tag, which builds a Flyway tree
 * builder and a preview dialog. The migrations are written only when that dialog is confirmed.
 * FlywayTreeRender draws the preview tree, labelling changelog nodes as versioned migrations.
 */
package com.intellij.flyway.action

import com.intellij.flyway.msg.FlywayResourceBundle
import com.intellij.flyway.settings.FlywayConfigurable
import com.intellij.flyway.ui.FlywayDiffPreviewDialog
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.jpa.jpb.model.action.StructureKeys
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.util.ActionUtils
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.liquibase.common.action.CreateDiffChangeLogAction
import com.intellij.liquibase.common.gui.ChangeLogCreationInfo
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.DefaultChangeLogTreeCellRender
import com.intellij.liquibase.common.gui.DiffChangeLogCreationDialog
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.liquibase.common.util.SqlActionUtils
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.psi.xml.XmlTag
import com.intellij.ui.SimpleTextAttributes
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode

open class CreateDiffFlywayAction : CreateDiffChangeLogAction() {
  /**
   * Only used in customUpdate, so this action is shown and enabled under the same conditions as
   * the versioned-migration action.
   */
  private val delegateAction = CreateFlywayVersionedAction()
  companion object {
    const val ID = "CreateDiffFlyway"

    const val ACTION_GROUP = "FlywayPreviewDialogActionGroup"
  }

  override val diffDialogTitle = FlywayResourceBundle.message("flyway.diff.versioned.migration")

  override val isCrossDbmsSupport: Boolean = false

  override fun customUpdate(e: AnActionEvent, project: Project) {
    delegateAction.flywayActionUpdate(e, project)
  }

  /**
   * Returns true for every project, without checking it.
   */
  override fun chooseDbTypes(project: Project): Boolean {
    return true
  }

  override fun showChangeLogPreviewDialog(e: AnActionEvent?, project: Project, changeLogTag: XmlTag, dbProperties: DbProperties, persistenceUnitName: String?) {
    // A second set of DB properties is taken from the event's data store only when the current
    // editor is a database console and an event is present; otherwise the tree builder gets null
    // here.
    val selectedDbProperties: DbProperties? = if (!SqlActionUtils.isCurrentEditorDbConsole(project)) {
      null
    } else {
      e?.let {
        EventDataProviderEP.AGGREGATOR.getRdbmsDataStore(e)?.dbProperties
      }
    }

    val changeLogTreeBuilder = FlywayChangeLogTreeBuilder(
            project,
            persistenceUnitName,
            getSelectedDirectory(e),
            getChangeLogFileName(e),
            dbProperties,
            selectedDbProperties
    )
    // True only when isActionInPlaces matches the event against the palette diff place or the
    // editor toolbar; a null event gives false.
    val isGenerateToSelectedEditor = e?.let {
      isActionInPlaces(it,
            "JpaPaletteDiffAction",
            ActionPlaces.EDITOR_TOOLBAR)
    } ?: false
    val changeLogPreviewDialog = FlywayDiffPreviewDialog(
            project,
            mapOf(null to changeLogTag),
            persistenceUnitName,
            FlywayTreeRender(),
            changeLogTreeBuilder,
            ACTION_GROUP,
            isGenerateToSelectedEditor
    )
    // Nothing is saved on Cancel; the migrations are written only after OK.
    if (changeLogPreviewDialog.showAndGet()) {
      changeLogPreviewDialog.saveToFlywayMigrations()
    }
  }

  override fun getFileExt(): String = "sql"

  override fun createDiffChangeLogDialog(project: Project, e: AnActionEvent): ChangeLogCreationInfo {
    val dialog = object : DiffChangeLogCreationDialog(project) {
      override fun getHelpId(): String = JpaHelpConstants.PluginDoc.generalDifferentialScriptsGenerationFlow

      override fun getConfigurableName(): String = FlywayConfigurable.DISPLAY_NAME
    }.apply {
      // When launched from the palette diff place the dialog gets the generic DDL diff title; from
      // anywhere else it gets the Flyway versioned-migration title.
      title = if (ActionUtils.isActionInPlace(e, "JpaPaletteDiffAction")) {
        LiquibaseResourceBundle.message("diff.ddl")
      } else {
        FlywayResourceBundle.message("flyway.diff.versioned.migration")
      }

      // Called after the title is set, inside apply, so the dialog is filled from the event before
      // it is returned.
      initByActionEvent(e)
    }
    // If the event carries an ORM unit, its name becomes the preselected persistence unit.
    val ormUnit = e.getData(StructureKeys.ORM_UNIT)
    if (ormUnit != null) {
      dialog.selectedPersistenceUnit = ormUnit.name
    }
    return dialog
  }

  class FlywayTreeRender : DefaultChangeLogTreeCellRender() {
    override fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int,
                                       hasFocus: Boolean) {
      // Any value that is not a DefaultMutableTreeNode is left without text or icon.
      if (value !is DefaultMutableTreeNode) {
        return
      }
      // Changelog model nodes show the file name in bold, a greyed versioned-migration label and
      // the changelog icon; every other user object is drawn by the parent renderer.
      when (val userObject = value.userObject) {
        is ChangeLogModel -> {
          append(userObject.fileName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)
          append(" " + FlywayResourceBundle.message("CreateDiffFlywayAction.versionedMigration"), SimpleTextAttributes.GRAYED_ATTRIBUTES)
          icon = JpaIcons.Changelog
        }
        else -> super.customizeCellRenderer(tree, value, selected, expanded, leaf, row, hasFocus)
      }
    }

    /**
     * Splits the tag name at camel-case boundaries for display.
     */
    override fun getLocationString(tagName: String): String {
      return JpaUtils.separateByCamelCase(tagName)
    }
  }
}
