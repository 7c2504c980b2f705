/*
 * Toggle action that shows or hides module grouping in the endpoints view, backed by the
 * per-project isShowModules flag in EndpointsViewSettings. Each write fires a VIEW change so that
 * listeners can rebuild the view.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.endpoints.EndpointsProjectModel
import com.intellij.microservices.endpoints.EndpointsViewListener
import com.intellij.microservices.ui.EndpointsViewSettings
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.ToggleAction

internal class ShowModulesAction : ToggleAction() {

  override fun getActionUpdateThread() = ActionUpdateThread.EDT

  override fun isSelected(e: AnActionEvent): Boolean {
    // Without a project the toggle reads as off, and setSelected does nothing.
    val project = e.project ?: return false
    return EndpointsViewSettings.getInstance(project).isShowModules
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    val project = e.project ?: return
    EndpointsViewSettings.getInstance(project).apply {
      isShowModules = state
      fireSettingsChanged(project, EndpointsViewListener.ChangeType.VIEW)
    }
  }

  override fun update(e: AnActionEvent) {
    super.update(e)
    // Action search gets the full title and other places get the short one; in action search the
    // action is enabled only while the endpoints view is on screen.
    e.presentation.text = if (e.place == ActionPlaces.ACTION_SEARCH) endpointsProjectModel.groupByModuleTitleFull
    else endpointsProjectModel.groupByModuleTitleShort
    e.presentation.isEnabled = e.place != ActionPlaces.ACTION_SEARCH
                               || EndpointsView.isViewOnScreen(e)

  }

  /**
   * Resolved once when the action is constructed, so every update reuses the same model.
   */
  private val endpointsProjectModel: EndpointsProjectModel = getEndpointsProjectModel()
}
