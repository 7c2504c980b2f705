package com.intellij.liquibase.common

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTextArea
import com.intellij.util.ui.JBUI
import javax.swing.Action
import javax.swing.JComponent

/** Shows the stack trace of a generation error, read-only, to copy. */
class StackTraceDialog(project: Project, private val stackTrace: String, title: String) : DialogWrapper(project) {
  init {
    this.title = title
    // DialogWrapper builds its panel and buttons only in init(), so the title has to be set before
    // it is called.
    init()
  }

  override fun createCenterPanel(): JComponent = JBScrollPane(JBTextArea(stackTrace).apply { isEditable = false }).apply {
    preferredSize = JBUI.size(800, 500)
  }

  /**
   * Only an OK button, since the dialog has nothing to apply or cancel.
   */
  override fun createActions(): Array<Action> = arrayOf(okAction)
}
