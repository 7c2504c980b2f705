/*
 * Turns an Escape press into an exit from following mode. doUpdate enables the action only when
 * the project has a UserManager, either getState() is non-null or a lead user is set, and an
 * editor owns focus. actionPerformed then asks that manager to stop following or sync.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.wm.IdeFocusManager

/**
 * Action to handle escape key press.
 *
 * Used to let users easily exit following mode.
 */
class EscUnfollowUserAction : CWMAction(), DumbAware {
  /**
   * Update runs on the event dispatch thread because doUpdate reads the focus owner, which is a
   * Swing component.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun doUpdate(e: AnActionEvent) {
    val state = getState()
    val userManager = getUserManager(e)
    e.presentation.isEnabled =
      if (userManager == null || (state == null && userManager.lead.value == null)) {
        false
      }
      else {
        // only enabled while someone is being followed and an editor has focus
        val focusManager: IdeFocusManager = IdeFocusManager.findInstance()
        focusManager.focusOwner is EditorComponentImpl
      }
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Does nothing while getState() is non-null, so the manager is reached only when it returns
    // null.
    if (getState() != null) return
    val userManager = getUserManager(e) ?: return
    userManager.stopFollowingOrSync()
  }

  private fun getUserManager(e: AnActionEvent): UserManager? {
    val project = e.project ?: return null
    return UserManager.getInstance(project)
  }
}
