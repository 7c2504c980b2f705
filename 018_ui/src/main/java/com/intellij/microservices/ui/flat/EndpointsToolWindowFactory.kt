package com.intellij.microservices.ui.flat

import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.ContentFactory

/**
 * Makes the content of the Endpoints tool window: one EndpointsView over the project's endpoints model, disposed
 * with its content.
 */
internal class EndpointsToolWindowFactory : ToolWindowFactory, DumbAware {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val view = EndpointsView(project, getEndpointsProjectModel(), toolWindow)
    // The view is set up before it is wrapped in a content.
    view.setup()
    val content = ContentFactory.getInstance().createContent(view, null, false)
    // Disposing the content disposes the view, which ends its work.
    content.setDisposer(view)
    toolWindow.contentManager.addContent(content)
    // The view starts only once its content is in the tool window.
    view.start()
  }
}
