package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.connection.ThinClientStartupActivity

/** Logs that the client imported its settings into [project]'s session. */
fun ThinClientStartupActivity.notifyAboutImportedConfigs(project: Project) {
  // Only writes to the startup activity's log; the user is shown nothing.
  logger<ThinClientStartupActivity>().info("settings were imported for ${project.name}")
}
