/*
 * Toggle action that flips an application-level setting for creating changelists from guest
 * changes. Its update runs on the EDT and hides the action unless the current session owns the
 * project, changelists are enabled and guests are present. isSelected and setSelected read and
 * write the same HostVcsAppSettings field.
 */
package com.intellij.platform.vcs.backend.split

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.vcs.changes.ChangeListManager

class ToggleCreateChangeListForGuestChanges : ToggleAction(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun update(e: AnActionEvent) {
    super.update(e)

    val project = e.project
    // A null project ends the check before any per-project service is looked up.
    e.presentation.isEnabledAndVisible =
      project != null && ClientSessionsUtil.getCurrentSession(project).isOwner && ChangeListManager.getInstance(project).areChangeListsEnabled() && UserManager.getInstance(project).hasGuests.value
  }

  override fun isSelected(e: AnActionEvent): Boolean {
    return HostVcsAppSettings.getInstance().createChangeListsForGuestChanges
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    HostVcsAppSettings.getInstance().createChangeListsForGuestChanges = state
  }
}
