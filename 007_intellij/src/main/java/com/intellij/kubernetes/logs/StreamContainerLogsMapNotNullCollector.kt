/*
 * Collector that parses raw log lines for one container and forwards only the lines that parse.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.KubernetesContainerObject
import kotlinx.coroutines.flow.FlowCollector

class StreamContainerLogsMapNotNullCollector<T>(
    @JvmField val collector: FlowCollector<KubernetesContextLog>,
    @JvmField val container: KubernetesContainerObject
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val result = KubernetesContextLog.fromString(value, container)
        // A null result skips the line, so downstream may get fewer items than upstream sends.
        if (result != null) {
            collector.emit(result)
        }
    }
}
