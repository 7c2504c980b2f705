/*
 * Collects zipped logs for the held project by delegating to a new collector action and returning
 * its file.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.diagnostics.ClientCollectZippedLogsWithRemoteAction
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class ThinClientReportFeedbackServiceCollectLogsFile1 constructor(private val project : Project) {

  suspend fun CoroutineScope.invoke(): File {
    // A new action is created on every call, and the true flag is passed unchanged to collectLogs.
    return ClientCollectZippedLogsWithRemoteAction().collectLogs(project, true)
  }
}
