/*
 * At project startup, the service is requested asynchronously so that it is created and its
 * subscriptions begin.
 */
package com.intellij.cwm.plugin.common.toolbar

import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

private class CodeWithMeToolbarUpdaterProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    project.serviceAsync<CodeWithMeToolbarUpdater>()
  }
}
