package com.intellij.liquibase.common.gui.settings.db

import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.ui.components.ActionLink
import com.intellij.util.ui.components.BorderLayoutPanel
import javax.swing.JComponent

/** The field with a help link beside it to the description of the template syntax. */
fun JComponent.wrapToVelocityHelpPanel(helpUrl: String): JComponent = BorderLayoutPanel().apply {
  addToCenter(this@wrapToVelocityHelpPanel)
  // The field takes the centre and stretches; the link keeps its own width on the right and opens
  // helpUrl in the browser.
  addToRight(ActionLink(LiquibaseResourceBundle.message("template.syntax.help")) { BrowserUtil.browse(helpUrl) }.apply {
    icon = AllIcons.General.ContextHelp
  })
}
