/*
 * When a project starts, passes it to the holder's service, the counterpart of
 * ProjectCloseHandler's release.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    val service = ThinClientHolder.service()
    service.open(project)
  }
}
