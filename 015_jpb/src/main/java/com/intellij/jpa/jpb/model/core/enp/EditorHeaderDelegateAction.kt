/*
 * Toolbar action that shows its own text and icon but runs whatever action is registered under
 * actionId, passing along the same event.
 */
package com.intellij.jpa.jpb.model.core.enp

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.util.NlsActions

import javax.swing.Icon

open class EditorHeaderDelegateAction(
  private val actionId: String,
  @NlsActions.ActionText actionText: String,
  icon: Icon
) : AnAction(actionText, null, icon) {
  override fun actionPerformed(e: AnActionEvent) {
    // The target is looked up on every invocation, so the registered action at that moment is the
    // one that runs.
    ActionManager.getInstance().getAction(actionId).actionPerformed(e)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Update checks for this action run on a background thread.
    return ActionUpdateThread.BGT
  }
}
