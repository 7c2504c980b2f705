/*
 * Demo dialog that puts one red widget with white text for each character from '0' to 'Z' into a
 * left-aligned panel that wraps onto new rows.
 */
package com.intellij.cwm.plugin.common.control.icons.coolIcon

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.util.ui.WrapLayout

import java.awt.Color
import java.awt.FlowLayout

import javax.swing.JComponent
import javax.swing.JPanel

internal class CWMCoolIconDemoActionDialog: DialogWrapper(null as Project?, false) {
  init {
    setSize(500,500)
    // DialogWrapper's init() builds the dialog and calls createCenterPanel, so the subclass init
    // block has to call it.
    this.init()
  }

  override fun createCenterPanel(): JComponent {
    // The char range runs from code 48 to 90: digits, the symbols ':' to '@', then capitals, 43
    // widgets in all.
    val mainPanel = JPanel(WrapLayout(FlowLayout.LEFT))
    ('0'..'Z').forEach { c ->
      val widget = CWMCoolUserWidget(c.toString())
      widget.background = Color.RED
      widget.foreground = Color.WHITE
      mainPanel.add(widget)
    }
    return mainPanel
  }
}
