/*
 * Adapts a flow of text lines into a flow of log entries tied to one container, working like
 * mapNotNull. The flow is cold: each collect call collects upstream again and parses every line
 * anew, emitting on the collector's coroutine.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.KubernetesContainerObject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KubernetesLogJobManagerPerformMergeLogsDownloadInvokeSuspendLambdaInlinedMapNotNullClosure2x1x1x1(private val upstream: Flow<String>,
                                                                                                       private val container: KubernetesContainerObject) : Flow<KubernetesContextLog> {
  override suspend fun collect(collector: FlowCollector<KubernetesContextLog>) {
    // lines that don't parse into a log entry are dropped
    upstream.collect { value ->
      KubernetesContextLog.fromString(value, container)
        ?.let { log -> collector.emit(log) }
    }
  }
}
