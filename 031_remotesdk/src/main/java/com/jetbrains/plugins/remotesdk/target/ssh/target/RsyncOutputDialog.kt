/*
 * Shows rsync output in a read-only text area beneath a connection-error label, with an OK button
 * and, only when help is configured, a Help button.
 */
package com.jetbrains.plugins.remotesdk.target.ssh.target

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.LabelPosition
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import javax.swing.Action
import javax.swing.JComponent
import javax.swing.JTextArea

class RsyncOutputDialog(
  project: Project?,
  private val rsyncOutput: String?
) : DialogWrapper(project, true) {
  init {
    title = RemoteSdkBundle.message("ssh.target.rsync.error.dialog.title")
    // DialogWrapper builds its panel and buttons only when init() runs, so it is called last in
    // the constructor, after the title is set.
    init()
  }

  override fun createCenterPanel(): JComponent {
    return panel {
      row {
        cell(JTextArea())
          .applyToComponent {
            isEditable = false
            // A null output leaves the text area empty.
            rsyncOutput?.let { text = it }
          }
          .label(
            RemoteSdkBundle.message("ssh.target.label.connection.error.has.occurred"),
            LabelPosition.TOP
          )
      }
    }
  }

  override fun createActions(): Array<Action> {
    val helpAction = helpAction
    // Help is offered only if the help action was replaced or a help id is set; otherwise OK alone
    // is shown.
    return if (helpAction == myHelpAction && helpId == null) {
      arrayOf(okAction)
    }
    else arrayOf(okAction, helpAction)
  }
}
