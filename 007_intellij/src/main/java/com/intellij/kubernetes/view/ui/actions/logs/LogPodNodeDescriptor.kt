/*
 * Describes a pod node with one leaf child per container. The base class receives an empty child
 * list, which this class overrides.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.view.KubernetesContainerObject
import com.intellij.kubernetes.view.getPodBasicContainers
import com.intellij.kubernetes.view.getPodEphemeralContainers
import com.intellij.kubernetes.view.getPodInitContainers
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod

class LogPodNodeDescriptor(
    val pod: V1Pod,
    logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
    pod.metadata!!.name!!,
    emptyList(),
    logManager
) {
    /**
     * Built once at construction. This works here because pod is already set, and containers reads
     * only pod.
     */
    override val children: List<LogNodeDescriptor> =
        containers.map { container -> LogContainerNodeLeafDescriptor(container, logManager) }

    /**
     * Read from the pod on each access rather than taken from the name stored by the base class.
     */
    override val text: String
        get() = pod.metadata!!.name!!

    val containers: List<KubernetesContainerObject>
        get() {
            val basicContainers = getPodBasicContainers(pod)
            val initContainers = getPodInitContainers(pod)
            val ephemeralContainer = getPodEphemeralContainers(pod)

            // Children follow this order: init containers first, then regular ones, then ephemeral
            // ones.
            return initContainers + basicContainers + ephemeralContainer
        }

    override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
        super.setTextPresentationForTextRenderer(textRenderer)
        textRenderer.icon = KubernetesIcons.Pod
    }

}
