/*
 * Offers a command that asks other users to follow the current one. doUpdate shows and enables it
 * when the project has any users. With no users, it also shows when getState() is null, the new
 * start-session popup flag is set and the local user is known. actionPerformed then calls
 * requestOtherToFollow.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.ui.ExperimentalUI

@Suppress("ActionIsNotObservingUiDataSnapshotInUpdate")
class ForceOthersToFollowAction : CWMAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun doUpdate(e: AnActionEvent) {
    val state = getState()
    val project = e.project
    e.presentation.isEnabledAndVisible = if (project == null) {
      false
    }
    else {
      UserManager.getInstance(project).users.any() ||
      (state == null && CWMPopupHandler.showNewStartSessionPopup && UserManager.getInstance(project).me.value != null)
    }
    // Drops the icon under the new UI and keeps the template icon otherwise.
    e.presentation.icon = if (ExperimentalUI.isNewUI()) null else templatePresentation.icon
  }

  override fun actionPerformed(e: AnActionEvent) {
    if (getState() != null) return
    val project = e.project ?: return
    UserManager.getInstance(project).requestOtherToFollow()
  }
}
