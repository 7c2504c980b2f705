/*
 * Offers a one-click jump to one user's cursor. The update step decides whether the action is
 * shown, and actionPerformed builds a jump action for the default followee and runs it with the
 * same event.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class SingleJumpToCursorAction : CWMAction(), DumbAware {
  /**
   * Update runs on a background thread, and doUpdate only reads user manager state.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doUpdate(e: AnActionEvent) {
    val userManager = DefaultUserManager.getUserManager(e)

    // Hidden and disabled when no manager is found, no users exist, or lead already holds a value.
    e.presentation.setEnabledAndVisible(userManager != null && userManager.users.isNotEmpty() && userManager.lead.value == null)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val userManager = DefaultUserManager.getUserManager(e) ?: return

    val allUsers = userManager.users
    if (allUsers.isNotEmpty()) {
      createJumpToAction(userManager,
                         DefaultUserManager.getDefaultFollowee(allUsers, userManager)).actionPerformed(e)
    }
  }
}
