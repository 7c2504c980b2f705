package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.ContentFactory
import javax.swing.DefaultListModel
import javax.swing.JList
import javax.swing.JScrollPane

/** The Code With Me tool window: the names of the session's other users, kept up to date. */
class CodeWithMeToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val users = UserManager.getInstance(project).users
    val names = DefaultListModel<String>()
    // The subscription lives as long as the tool window, so the list stops updating once the
    // window is disposed.
    users.advise(toolWindow.disposable.createLifetime()) {
      // Any change rebuilds the whole list from the current users.
      names.clear()
      users.forEach { names.addElement(it.name) }
    }
    val content = ContentFactory.getInstance().createContent(JScrollPane(JList(names)), CodeWithMeCommonBundle.message("toolwindow.users.title"), false)
    toolWindow.contentManager.addContent(content)
  }

  companion object {
    /**
     * The one id for this window, used by the registration task below.
     */
    const val ID: String = "Code With Me"

    /** Registers the tool window from code, where no descriptor declares it. */
    fun getToolWindowTask(): RegisterToolWindowTask =
      RegisterToolWindowTask(ID, ToolWindowAnchor.RIGHT, CodeWithMeToolWindowFactory(), canCloseContent = false)
  }
}
