/*
 * Downloads past logs from several containers and prints them as one stream ordered by the
 * entries' natural ordering. Each container's lines are parsed into log entries and pushed into a
 * channel per container. A priority queue is seeded with one entry from each channel, and after
 * each entry is printed, the next one is taken from the channel that produced it.
 */
package com.intellij.kubernetes.logs

import com.intellij.kubernetes.view.KubernetesContainerObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.mapNotNull
import java.util.PriorityQueue

internal class KubernetesLogJobManagerPerformMergeLogsDownloadClosure2x1(
    private val manager: KubernetesLogJobManager,
    private val containers: List<KubernetesContainerObject>,
    private val onOutputLine: (String) -> Unit,
    private val presentationOptions: KubernetesLogPresentationSettings,
) : suspend (CoroutineScope) -> Unit {

    // Merges the log streams of all containers, always printing the earliest pending entry next
    override suspend fun invoke(scope: CoroutineScope) {
        val timeSlice = manager.logsManager.filterModel.timeSlice

        // Keys are "podName containerName" and must match each entry's source, because the loop
        // below refills by log.source; containers with the same key overwrite earlier ones.
        val streamingFlows = containers.associate { container ->
            val pod = container.parentPod.metadata!!
            val resourceId = "${pod.name} ${container.name}"
            // follow = false makes each flow end once stored logs are read, which lets the merge
            // loop terminate.
            resourceId to buildStreamPodLogFlow(
                manager.apiModel,
                pod.namespace!!,
                pod.name!!,
                container.name,
                sinceTime = timeSlice.beginTime,
                follow = false
            )
                .mapNotNull { line -> KubernetesContextLog.fromString(line, container) }
                .let { collectToChannel(it, scope) }
        }

        val logsQueue = PriorityQueue<KubernetesContextLog>()
        // A channel that is already closed or empty yields null and adds nothing.
        streamingFlows.forEach {
            it.value.receiveCatching().getOrNull()?.apply { logsQueue.add(this) }
        }
        while (logsQueue.isNotEmpty()) {
            val log = logsQueue.poll()
            // Entries rejected by the filter or patterns are not printed, but their source is
            // still refilled below.
            if (manager.logsManager.filterModel.value.apply(log.message, log.timestamp)
                && manager.logsManager.applyPatterns(log.message)) {
                onOutputLine(log.toString(presentationOptions) + "\n")
            }
            // Loop ends once every channel is drained.
            streamingFlows[log.source]?.receiveCatching()?.getOrNull()?.apply {
                logsQueue.add(this)
            }
        }
    }
}
