/*
 * Defines an IDE action that is shown and enabled only while the availability service reports
 * true. When the user triggers it, it calls the session action handler.
 */
package com.intellij.cwm.plugin.actions

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.cwm.plugin.session.CodeWithMeActionHandler
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware

class CwmAvailabilityAction : AnAction(), CWMBaseAction, DumbAware {
  override fun actionPerformed(e: AnActionEvent) {
    // The event is not passed on; the handler gets null.
    CodeWithMeActionHandler.perform(null)
  }

  override fun update(e: AnActionEvent) {
    val isAvailable = CodeWithMeAvailabilityService.isAvailable()

    val presentation = e.presentation
    presentation.setEnabledAndVisible(isAvailable)
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Runs update on a background thread, so the availability check there must not require the UI
    // thread.
    return ActionUpdateThread.BGT
  }
}
