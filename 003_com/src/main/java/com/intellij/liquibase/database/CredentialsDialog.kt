package com.intellij.liquibase.database

import com.intellij.database.dataSource.LocalDataSource
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBPasswordField
import com.intellij.util.ui.FormBuilder
import javax.swing.JComponent

/** Asks for the password of an IDE data source that stores none, to connect with its user. */
class CredentialsDialog(project: Project, private val dataSource: LocalDataSource) : DialogWrapper(project) {
  private val passwordField = JBPasswordField()

  init {
    // The data source name is the title, so the user sees which connection asks.
    title = dataSource.name
    // Must run after the fields are set: DialogWrapper.init() calls createCenterPanel, which uses
    // passwordField.
    init()
  }

  /**
   * Read from the field on each call; empty when nothing is typed.
   */
  val password: String
    get() = String(passwordField.password)

  override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
    .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("user"), javax.swing.JLabel(dataSource.username ?: ""))
    .addLabeledComponent(LiquibaseResourceBundle.messageWithColon("password"), passwordField)
    .panel

  /**
   * The password is the only input, so it gets the focus.
   */
  override fun getPreferredFocusedComponent(): JComponent = passwordField
}
