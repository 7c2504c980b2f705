/*
 * Builds a replica set node labelled with the replica set's name. Its child pod nodes are made
 * from the pods that getPodsForReplicaSet selects from allPods, and they all share one logs
 * manager.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForReplicaSet
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1ReplicaSet

/**
 * Describes a replica set node with a list of [LogPodNodeDescriptor] of its pods
 */
class LogReplicaSetNodeDescriptor(
    replicaSet: V1ReplicaSet,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
    replicaSet.metadata!!.name!!,
    getPodsForReplicaSet(allPods, replicaSet).map { pod -> LogPodNodeDescriptor(pod, logManager) },
    logManager
) {

    override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
        // Draws the name in bold first, then sets the replica set icon on the same renderer.
        super.setTextPresentationForTextRenderer(textRenderer)
        textRenderer.icon = KubernetesIcons.ReplicaSet
    }

}
