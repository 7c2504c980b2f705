package com.intellij.liquibase.common.gui

import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.settings.db.DbTypeSelectionPanel
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent

/** Asks for the DBMSs that generated changelogs are made for, when the settings enable none yet. */
class DbTypeSelectionDialog(private val project: Project) : DialogWrapper(project) {
  private val panel = DbTypeSelectionPanel()

  init {
    title = LiquibaseResourceBundle.message("liquibase.db.types")
    val state = DatabaseMigrationConfig.getInstance(project).state
    // Starts from the DBMSs already enabled in the settings.
    panel.setSelectedDbIds(state.databaseInfos.filter { it.isEnabled }.map { it.dbmsId })
    init()
  }

  override fun createCenterPanel(): JComponent = panel

  /**
   * OK needs at least one DBMS; the error points at the panel.
   */
  override fun doValidate(): ValidationInfo? =
    if (panel.getSelectedDbIds().isEmpty()) ValidationInfo(LiquibaseResourceBundle.message("select.db.type"), panel) else null

  override fun doOKAction() {
    // The settings change only on OK, and before the dialog closes.
    panel.commit(DatabaseMigrationConfig.getInstance(project).state)
    super.doOKAction()
  }
}
