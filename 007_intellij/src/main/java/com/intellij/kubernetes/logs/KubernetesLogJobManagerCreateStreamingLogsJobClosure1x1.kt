/*
 * Starts streaming logs for a list of containers inside a caller-supplied coroutine scope. Each
 * container gets its own child coroutine on the default dispatcher, and one more coroutine streams
 * cluster events when the logs manager's flag allows it.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.KubernetesContainerObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KubernetesLogJobManagerCreateStreamingLogsJobClosure1x1(private val resourcesList: List<KubernetesContainerObject>,
                                                             private val manager: KubernetesLogJobManager,
                                                             private val timeSlice: TimeSlice) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // produce a coroutine for every container
    resourcesList.forEach { container: KubernetesContainerObject ->
      scope.launch(Dispatchers.Default) {
        manager.streamContainerLogs(container, timeSlice)
      }
    }

    // The flag is read once, when invoke runs, so turning it on later does not add event streaming
    // to this job.
    if (manager.logsManager.addClusterEventsAsLogs.value) {
      // No dispatcher is given, so this coroutine inherits the scope's context.
      scope.launch {
        manager.doStreamClusterEventsAsLogs(timeSlice)
      }
    }
  }
}
