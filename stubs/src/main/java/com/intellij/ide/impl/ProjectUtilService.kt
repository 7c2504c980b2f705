// Stand-in for the host platform's ProjectUtilService: brings a project's window to the front.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.WindowManager

open class ProjectUtilService(val project: Project) {
  open fun focusProjectWindow(stealFocusIfAppInactive: Boolean) {
    WindowManager.getInstance().getFrame(project)?.toFront()
  }
}
