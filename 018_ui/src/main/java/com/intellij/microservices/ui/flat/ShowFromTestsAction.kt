/*
 * Toggle bound to the project's EndpointsViewSettings.isShowFromTests. Each change fires an ITEMS
 * change notification for the endpoints view.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

class ShowFromTestsAction : ToggleAction() {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  override fun isSelected(e: AnActionEvent): Boolean {
    // Reports unselected when the event has no project.
    val project = e.project ?: return false
    return EndpointsViewSettings.getInstance(project).isShowFromTests
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    val settings = EndpointsViewSettings.getInstance(project)
    // Setting precedes the notification so listeners read the updated flag.
    settings.isShowFromTests = state
    settings.fireSettingsChanged(project, EndpointsViewListener.ChangeType.ITEMS)
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Disabled in Go to Action unless the endpoints view is on screen; enabled elsewhere.
    e.presentation.isEnabled = e.place != ActionPlaces.GOTO_ACTION || EndpointsView.isViewOnScreen(e)
  }
}
