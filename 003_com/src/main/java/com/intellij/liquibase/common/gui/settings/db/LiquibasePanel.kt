package com.intellij.liquibase.common.gui.settings.db

import com.intellij.openapi.project.Project
import com.intellij.ui.DocumentAdapter
import java.awt.event.ActionListener
import javax.swing.JPanel
import javax.swing.event.DocumentEvent

/** A settings panel of the Liquibase support: it loads from and saves to the project's state, and knows when it was edited. */
abstract class LiquibasePanel(val project: Project) : JPanel() {
  /**
   * This is set by the listeners below and cleared by the configurable after it saves or loads.
   */
  var isModified: Boolean = false

  /** Marks the panel edited on any action of a field. */
  protected val modifyListener = ActionListener { isModified = true }

  /** Marks the panel edited on any change of a text field. */
  protected val documentListener = object : DocumentAdapter() {
    override fun textChanged(e: DocumentEvent) {
      isModified = true
    }
  }

  /**
   * Subclasses must add modifyListener or documentListener to their own fields, or edits go
   * unnoticed.
   */
  abstract fun loadFromState()

  abstract fun saveToState()
}
