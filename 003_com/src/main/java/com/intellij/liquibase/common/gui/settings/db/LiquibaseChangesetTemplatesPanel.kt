package com.intellij.liquibase.common.gui.settings.db

import com.intellij.liquibase.common.config.ChangesetTemplateConfig
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.components.JBCheckBox
import com.intellij.util.ui.FormBuilder
import java.awt.BorderLayout
import java.awt.event.ActionListener
import javax.swing.JPanel
import liquibase.database.ObjectQuotingStrategy

/** The attributes that generated change sets get: object quoting, failOnError, runOnChange, and a precondition. */
class LiquibaseChangesetTemplatesPanel(val project: Project) : JPanel(BorderLayout()) {
  /**
   * The empty first item stands for no quoting strategy; the other items are enum names.
   */
  private val quotingField = ComboBox(arrayOf("") + ObjectQuotingStrategy.entries.map { it.name })
  /**
   * null leaves failOnError unset, while true and false set it explicitly; the same applies to
   * runOnChange.
   */
  private val failOnErrorField = ComboBox(arrayOf<Boolean?>(null, true, false))
  private val runOnChangeField = ComboBox(arrayOf<Boolean?>(null, true, false))
  private val createPreconditionField = JBCheckBox(LiquibaseResourceBundle.message("changeset.create.precondition"))

  init {
    val form = FormBuilder.createFormBuilder()
      .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("changeset.object.quoting.strategy"), quotingField)
      .addLabeledComponent("failOnError:", failOnErrorField)
      .addLabeledComponent("runOnChange:", runOnChangeField)
      .addComponent(createPreconditionField)
      .panel
    form.border = IdeBorderFactory.createTitledBorder(LiquibaseResourceBundle.message("changeset.templates"), false)
    add(form, BorderLayout.NORTH)
  }

  fun addActionListener(listener: ActionListener) {
    quotingField.addActionListener(listener)
    failOnErrorField.addActionListener(listener)
    runOnChangeField.addActionListener(listener)
    createPreconditionField.addActionListener(listener)
  }

  /**
   * This is read from the project state on every access, so saving writes straight into that
   * state.
   */
  private val config: ChangesetTemplateConfig
    get() = DatabaseMigrationConfig.getInstance(project).state.changesetTemplateConfig

  fun loadFromState() {
    // A non-editable combo box ignores a value that isn't among its items and keeps its current
    // selection.
    quotingField.selectedItem = config.name
    failOnErrorField.selectedItem = config.failOnError
    runOnChangeField.selectedItem = config.runOnChange
    createPreconditionField.isSelected = config.createPrecondition
  }

  fun saveToState() {
    // No selection is saved as the empty string, the same as the blank item.
    config.name = quotingField.selectedItem as? String ?: ""
    config.failOnError = failOnErrorField.selectedItem as Boolean?
    config.runOnChange = runOnChangeField.selectedItem as Boolean?
    config.createPrecondition = createPreconditionField.isSelected
  }
}
