package com.jetbrains.rd.platform.codeWithMe.focus

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** This client's own focus, as the followers see it. */
@Service(Service.Level.PROJECT)
class UserFocusManager(private val project: Project) {
  /** The tool window that this client works in now, if any. */
  val currentActiveToolWindowId: String? get() = ToolWindowManager.getInstance(project).activeToolWindowId

  companion object {
    /**
     * The platform's service container makes one instance per project, on first request.
     */
    fun getInstance(project: Project): UserFocusManager = project.service()
  }
}
