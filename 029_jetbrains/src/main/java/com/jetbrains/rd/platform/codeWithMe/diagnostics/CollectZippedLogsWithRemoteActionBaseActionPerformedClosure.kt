package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Collects the logs in the background (the other side's too when allowed), then shows the zip file. */
internal class CollectZippedLogsWithRemoteActionBaseActionPerformedClosure(
  private val project: Project?,
  private val action: CollectZippedLogsWithRemoteActionBase,
  private val e: AnActionEvent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val allowCollectingRemoteLogs = action.allowCollectingRemoteLogs(project)
    // Collecting runs on IO so the UI thread does not block; only showing the result returns to
    // EDT.
    val zippedLogsFile = withContext(Dispatchers.IO) {
      CollectZippedLogsWithRemoteActionBaseActionPerformedZippedLogsFileClosure1x1(action, e, allowCollectingRemoteLogs)(this)
    } ?: return
    withContext(Dispatchers.EDT) {
      CollectZippedLogsWithRemoteActionBaseActionPerformedClosure1x1x1(zippedLogsFile)(this)
    }
  }
}
