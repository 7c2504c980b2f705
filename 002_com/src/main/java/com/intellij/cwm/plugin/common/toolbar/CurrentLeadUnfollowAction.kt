/*
 * Toolbar action that appears only while the project's user manager holds a lead, and when run
 * asks that manager to stop following or syncing.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class CurrentLeadUnfollowAction : CWMAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doUpdate(e: AnActionEvent) {
    val userManager = getUserManager(e)
    // With no project the action is hidden, and otherwise it is visible just while a lead is set.
    e.presentation.isEnabledAndVisible = when {
      userManager == null -> false
      else -> userManager.lead.value != null
    }
  }

  override fun actionPerformed(e: AnActionEvent) {
    getUserManager(e)?.stopFollowingOrSync()
  }

  private fun getUserManager(e: AnActionEvent): UserManager? {
    // A missing project yields null, which hides the action and makes actionPerformed a no-op.
    val project = e.project ?: return null
    return UserManager.getInstance(project)
  }
}
