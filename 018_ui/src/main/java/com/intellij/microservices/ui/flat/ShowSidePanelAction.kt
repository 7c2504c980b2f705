/*
 * Toggle action that shows or hides the endpoints view's side panel through the per-project
 * isShowSidePanel setting. Each write fires a VIEW change so that listeners can rebuild the view.
 * Its update also chooses the icon from where the Endpoints tool window is docked.
 */
package com.intellij.microservices.ui.flat

import com.intellij.icons.AllIcons
import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowManager

class ShowSidePanelAction : ToggleAction(), DumbAware {

  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun isSelected(e: AnActionEvent): Boolean {
    val project = e.project ?: return false
    return EndpointsViewSettings.getInstance(project).isShowSidePanel
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    EndpointsViewSettings.getInstance(project).apply {
      isShowSidePanel = state
      fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
    }
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Without a project, update returns before it sets the enabled state or the icon, so only what
    // super.update set remains.
    val project = e.project ?: return
    e.presentation.isEnabled = e.place != ActionPlaces.ACTION_SEARCH
                               || EndpointsView.isViewOnScreen(e)
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow("Endpoints")
    // Left and right anchors count as vertical; a missing tool window or anchor counts as
    // horizontal.
    val isVertical = toolWindow?.anchor?.let { anchor -> anchor == ToolWindowAnchor.RIGHT || anchor == ToolWindowAnchor.LEFT } ?: false
    e.presentation.icon = if (isVertical) AllIcons.Actions.PreviewDetailsVertically else AllIcons.Actions.PreviewDetails
  }

}
