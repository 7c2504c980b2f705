/*
 * Declares a disposable controller that streams logs, restarts or stops the stream, and launches
 * log downloads. Its factory builds the KubernetesLogJobManager implementation and ties its
 * lifetime to the logs manager.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.openapi.util.CheckedDisposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface LogJobManager: CheckedDisposable {
  val coroutineScope: CoroutineScope
  val streamingLogsStatusFlow: StateFlow<Boolean>
  fun restartStreamingLogs()

  fun launchDownloadLogs(): Job
  fun stopStreaming()

  companion object {
    fun createInstanceAndRegisterDisposable(apiModel: KubernetesApiModel, logsManager: KubernetesContextLogsManager): LogJobManager {
      val jobManager = KubernetesLogJobManager(apiModel, logsManager)
      // Disposing the logs manager then disposes this job manager as well.
      Disposer.register(logsManager, jobManager)
      return jobManager
    }
  }
}
