/*
 * Shows one daemon set as a log tree group named after its metadata name, with a pod log node for
 * each pod that getPodsForDaemonSet picks from the pod list.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForDaemonSet
import com.intellij.ui.ColoredTreeCellRenderer

import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1Pod

/**
 * Both metadata and name are asserted non-null, so a daemon set without a name throws when its
 * node is built.
 */
internal class LogDaemonSetNodeDescriptor(
  daemonSet: V1DaemonSet,
  allPods: List<V1Pod>,
  logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
  text = daemonSet.metadata!!.name!!,
  children = getPodsForDaemonSet(allPods, daemonSet).map { LogPodNodeDescriptor(it, logManager) },
  logManager = logManager) {

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.setIcon(KubernetesIcons.DaemonSet)
  }
}
