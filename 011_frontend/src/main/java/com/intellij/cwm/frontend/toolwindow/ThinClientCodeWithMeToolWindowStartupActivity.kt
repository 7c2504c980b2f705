/*
 * Registers the Code With Me tool window, hidden, when a project opens, but only while the
 * thin-client guard reports it is active. The companion holds a five-element int array that any
 * caller can replace.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.thinclient.guard.ThinClientGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThinClientCodeWithMeToolWindowStartupActivity : ProjectActivity {
  companion object {
    @JvmStatic
    var guardState: IntArray? = null

    // Allocated once when the class is loaded.
    init {
      if (guardState == null) {
        guardState = IntArray(5)
      }
    }
  }

  override suspend fun execute(project: Project) {
    // When the guard is inactive, no tool window is registered.
    if (ThinClientGuard.instance.isActive()) {
      // Registering the tool window happens on the event dispatch thread.
      withContext(Dispatchers.EDT) {
        // Registering creates the window, and hide() keeps it closed until the user opens it.
        ToolWindowManager.getInstance(project).registerToolWindow(CodeWithMeToolWindowFactory.getToolWindowTask()).hide()
      }
    }
  }
}
