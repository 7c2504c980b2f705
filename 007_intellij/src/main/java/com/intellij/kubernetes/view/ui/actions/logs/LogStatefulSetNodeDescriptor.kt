/*
 * Builds a stateful set node labelled with the stateful set's name. Its child pod nodes are built
 * from the pods that getPodsForStatefulSet selects from allPods, and each shares this node's logs
 * manager.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForStatefulSet
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1StatefulSet

/**
 * Describes a stateful set node with a list of [LogPodNodeDescriptor] of its pods
 */
class LogStatefulSetNodeDescriptor(
    statefulSet: V1StatefulSet,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
    statefulSet.metadata!!.name!!,
    getPodsForStatefulSet(allPods, statefulSet).map { pod -> LogPodNodeDescriptor(pod, logManager) },
    logManager
) {

    override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
        // The bold name comes from the base class, and the stateful set icon is set afterwards on
        // the same renderer.
        super.setTextPresentationForTextRenderer(textRenderer)
        textRenderer.icon = KubernetesIcons.StatefulSet
    }

}
