/*
 * Builds the group node that lists pods, one LogPodNodeDescriptor per pod in the given order, all
 * sharing one log manager; it is drawn with the base text and the pod icon.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Pod

internal class LogAllPodsNodeDescriptor(
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager)
  : LogGroupNodeDescriptor(
    "All Existing Pods",
    allPods.map { pod -> LogPodNodeDescriptor(pod, logManager) },
    logManager) {

  // Only the icon is overridden; the text comes from the base group rendering.
  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.Pod
  }
}
