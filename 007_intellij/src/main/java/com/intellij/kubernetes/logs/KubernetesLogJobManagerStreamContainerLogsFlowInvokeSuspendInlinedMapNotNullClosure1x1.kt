/*
 * Flow that parses each upstream string into a log entry for one container and drops lines that
 * fail to parse, by wrapping the downstream collector.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.KubernetesContainerObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class KubernetesLogJobManagerStreamContainerLogsFlowInvokeSuspendInlinedMapNotNullClosure1x1(
    private val upstream: Flow<String>,
    private val container: KubernetesContainerObject
) : Flow<KubernetesContextLog> {

    override suspend fun collect(collector: FlowCollector<KubernetesContextLog>) {
        // Nothing is read until collect is called; each call collects upstream again.
        upstream.collect(StreamContainerLogsMapNotNullCollector<KubernetesContextLog>(collector, container))
    }
}
