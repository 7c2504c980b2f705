/*
 * Builds the group node for replica sets, wrapping each in a LogReplicaSetNodeDescriptor that
 * shares one log manager; it renders like the other groups but with the replica set icon.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1ReplicaSet

/**
 * Every child descriptor is handed the same complete pod list, so an empty pod list reaches each
 * replica set node unchanged.
 */
internal class LogAllReplicaSetsNodeDescriptor(
    replicaSets: List<V1ReplicaSet>,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager)
  : LogGroupNodeDescriptor(
    "All Existing ReplicaSets",
    replicaSets.map { LogReplicaSetNodeDescriptor(it, allPods, logManager) },
    logManager) {

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.ReplicaSet
  }
}
