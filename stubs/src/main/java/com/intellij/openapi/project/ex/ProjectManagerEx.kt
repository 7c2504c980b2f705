// Stand-in for the host platform's ProjectManagerEx (called members only).
package com.intellij.openapi.project.ex

import com.intellij.openapi.project.ProjectManager

abstract class ProjectManagerEx : ProjectManager() {
  companion object {
    @JvmStatic
    fun getInstanceEx(): ProjectManager = ProjectManager.getInstance()
  }
}
