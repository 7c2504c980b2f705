/*
 * Copies a join link for the project's current session and confirms it with a notification. update
 * runs on a background thread and shows the action only while ProjectState reports a current
 * session; actionPerformed delegates the copying to one shared handler, then shows the notice.
 */
package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class CopyJoinLinkAction : AnAction(), DumbAware {

  override fun getActionUpdateThread() = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val project = e.project
    val presentation = e.presentation

    presentation.isEnabledAndVisible = project != null && ProjectState.getInstance(project).currentSession() != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return

    handler.copyJoinLink(project)

    UserNotifications.showGreenNotification(
      e.project ?: return,
      CWMHostNotifications.DisplayId.COPY_JOIN_LINK_COPIED.value,
      CodeWithMeBackendBundle.message(messageKey)
    )
  }

  companion object {
    /**
     * Shared by every instance of this action, so all copies go through one handler.
     */
    val handler: CopyJoinLinkHandler = CopyJoinLinkHandler(null)

    private const val messageKey = ""
  }
}
