// Stand-in for the host platform's dialog builder: a dialog that shows a panel.
package com.intellij.ui.components

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import javax.swing.JComponent

fun dialog(title: String, panel: JComponent, resizable: Boolean = false, project: Project? = null): DialogWrapper =
  object : DialogWrapper(project) {
    init {
      setTitle(title)
      isResizable = resizable
      init()
    }

    override fun createCenterPanel(): JComponent = panel
  }
