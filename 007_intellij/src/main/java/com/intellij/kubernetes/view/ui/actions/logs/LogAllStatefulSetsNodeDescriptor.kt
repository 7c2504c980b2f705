/*
 * Builds the group node for stateful sets, wrapping each in a LogStatefulSetNodeDescriptor that
 * shares one log manager; it renders like the other groups but with the stateful set icon.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod
import io.kubernetes.client.openapi.models.V1StatefulSet

/**
 * Every child descriptor is handed the same complete pod list; an empty stateful set list yields a
 * group with no children.
 */
internal class LogAllStatefulSetsNodeDescriptor(
    statefulSets: List<V1StatefulSet>,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager)
  : LogGroupNodeDescriptor(
    "All Existing StatefulSets",
    statefulSets.map { LogStatefulSetNodeDescriptor(it, allPods, logManager) },
    logManager) {

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.StatefulSet
  }
}
