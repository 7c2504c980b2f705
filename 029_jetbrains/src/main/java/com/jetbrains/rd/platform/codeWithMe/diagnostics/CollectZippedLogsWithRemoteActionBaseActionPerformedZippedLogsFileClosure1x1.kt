/*
 * A suspending closure that has the given action collect logs for the event's project, passing the
 * remote-logs flag captured at construction.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.actionSystem.AnActionEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class CollectZippedLogsWithRemoteActionBaseActionPerformedZippedLogsFileClosure1x1(
  private val action: CollectZippedLogsWithRemoteActionBase,
  private val e: AnActionEvent,
  private val allowCollectingRemoteLogs: Boolean,
) : suspend (CoroutineScope) -> File? {
  override suspend fun invoke(p1: CoroutineScope): File? {
    // The project is read from the event only when invoked, and the result is null whenever
    // collectLogs returns null.
    return action.collectLogs(e.project, allowCollectingRemoteLogs)
  }
}
