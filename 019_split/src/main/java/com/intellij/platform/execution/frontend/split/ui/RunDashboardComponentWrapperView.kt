/*
 * Binds a run dashboard wrapper view model to a Swing component. When the model names a content
 * id, the dashboard content manager is searched for the content whose process handler carries that
 * id. That content is selected and the manager's shared component is returned. Otherwise, or when
 * nothing matches, the model's own content view is rendered.
 */
package com.intellij.platform.execution.frontend.split.ui

import com.intellij.execution.dashboard.RunDashboardManager
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.platform.execution.dashboard.RunDashboardComponentWrapper
import com.jetbrains.ide.model.uiautomation.BeRunDashboardComponentWrapper
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.ViewBinder
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.JComponent

class RunDashboardComponentWrapperView : ViewBinder<BeRunDashboardComponentWrapper> {
  override fun bind(viewModel: BeRunDashboardComponentWrapper, lifetime: Lifetime): JComponent {
    val contentId = viewModel.contentId
    if (contentId == null) {
      return viewModel.contentModel.getView(lifetime)
    }

    val contentManager = RunDashboardManager.getInstance(viewModel.projectId.toProject()).dashboardContentManager
    for (content in contentManager.contents) {
      // Contents lacking a descriptor, process handler or stored id are skipped rather than ending
      // the search.
      val descriptor = content.getUserData(RunContentDescriptor.DESCRIPTOR_KEY) ?: continue
      val processHandler = descriptor.processHandler ?: continue
      val contentIdForHandler = processHandler.getUserData(RunDashboardComponentWrapper.CONTENT_ID_KEY) ?: continue

      if (contentId == contentIdForHandler) {
        contentManager.setSelectedContent(content)
        return contentManager.component
      }
    }

    return viewModel.contentModel.getView(lifetime)
  }
}
