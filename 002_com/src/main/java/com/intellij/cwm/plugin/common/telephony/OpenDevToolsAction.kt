/*
 * Frontend menu action that opens developer tools for the project's telephony session; it is shown
 * only while a session exists and no user managers are present.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbAware

internal class OpenDevToolsAction : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // The session is only looked up while no user managers are present
    val session = if (TelephonySession.userManagers() == null) e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session else null
    e.presentation.isEnabledAndVisible = session != null
    e.presentation.text = menuText
  }

  override fun actionPerformed(e: AnActionEvent) {
    val managers = TelephonySession.userManagers()
    // Unlike update, service<> here may create the manager.
    val session = if (managers == null) e.project?.service<TelephonyManager>()?.session else null
    if (managers == null) {
      // The call window is opened before the dev tools, even when session is null.
      e.project?.let { OpenCallWindowAction.openCallWindow(it) }
    }
    session?.openDevTools()
  }

  companion object {
    private val menuText: String = ""
  }
}
