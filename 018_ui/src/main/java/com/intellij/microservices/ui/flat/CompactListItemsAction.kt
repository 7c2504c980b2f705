/*
 * Toggle action whose selected state is the project's compact-mode flag in EndpointsViewSettings.
 * Changing that flag also fires a settings change of type VIEW.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

class CompactListItemsAction : ToggleAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  /**
   * Reports unselected when the event carries no project.
   */
  override fun isSelected(e: AnActionEvent): Boolean =
      e.project?.let { EndpointsViewSettings.getInstance(it).isCompactMode } ?: false

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    // Without a project, toggling does nothing.
    val project = e.project ?: return
    val settings = EndpointsViewSettings.getInstance(project)
    settings.isCompactMode = state
    settings.fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Enabled from every place except "GoToAction". From there, it is enabled only while the
    // endpoints view is on screen.
    e.presentation.isEnabled = e.place != "GoToAction" || EndpointsView.isViewOnScreen(e)
  }
}
