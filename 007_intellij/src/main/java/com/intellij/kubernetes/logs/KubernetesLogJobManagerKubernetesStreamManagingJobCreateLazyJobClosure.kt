/*
 * Keeps at most one pod-log streaming job running in the given scope. Any change to the
 * containers, filter settings, patterns, cluster-event option or ordering option restarts
 * streaming. On each restart the toolbar is refreshed, the previous job is cancelled and awaited,
 * the logs are cleared and the new job is started.
 */
package com.intellij.kubernetes.logs

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

internal class KubernetesLogJobManagerKubernetesStreamManagingJobCreateLazyJobClosure(private val manager: KubernetesLogJobManager) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Holds the job that is streaming now, so each restart can cancel the one before it.
    val currentStreamingJob = AtomicReference<Job?>(null)

    // A separate coroutine clears the hyperlink cache on every container change, apart from the
    // restart loop below.
    scope.launch {
      manager.logsManager.currentContainers.collectLatest {
        manager.logsManager.hyperlinkEntryRegistry.clearCache()
      }
    }
    val onSomethingChangeFlow: Flow<Any?> = merge(
      manager.logsManager.currentContainers,
      manager.logsManager.filterModel.settingsFlow,
      manager.logsManager.filterModel.excludedPatterns,
      manager.logsManager.filterModel.selectedPatterns,
      manager.logsManager.addClusterEventsAsLogs,
      manager.logsManager.isOldestLogsPrioritizedFlow
    )
    // collectLatest cancels a restart that is still running when a newer change arrives.
    onSomethingChangeFlow.collectLatest {
      val containers = manager.logsManager.currentContainers.value
      manager.logsManager.logToolbar.updateTimePeriodAndSourcesFields(
        manager.logsManager.filterModel.timeSlice,
        containers,
        manager.logsManager.addClusterEventsAsLogs.value
      )
      val newStreamingJob = manager.createStreamingPodsLogsJob(scope, containers)
        .also { currentStreamingJob.getAndSet(it)?.cancelAndJoin() }

      manager.logsManager.clearLogs()
      // Starting only after the clear keeps new output from being wiped.
      newStreamingJob.start()
    }
  }
}
