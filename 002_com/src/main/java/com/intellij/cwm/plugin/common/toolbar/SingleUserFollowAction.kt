/*
 * Offers a one-click follow of one user. The update step decides whether the action is shown, and
 * actionPerformed builds a follow action for the default followee and runs it with the same event.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class SingleUserFollowAction : CWMAction(), DumbAware {
  /**
   * Update runs on a background thread, and doUpdate only reads user manager state.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doUpdate(e: AnActionEvent) {
    val userManager = DefaultUserManager.getUserManager(e)

    // Same rule as the jump action: shown only when a manager is found, users exist and lead is
    // null.
    e.presentation.setEnabledAndVisible(userManager != null && userManager.users.isNotEmpty() && userManager.lead.value == null)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val userManager = DefaultUserManager.getUserManager(e) ?: return

    val allUsers = userManager.users
    if (allUsers.isNotEmpty()) {
      createFollowAction(userManager,
                         DefaultUserManager.getDefaultFollowee(allUsers, userManager)).actionPerformed(e)
    }
  }
}
