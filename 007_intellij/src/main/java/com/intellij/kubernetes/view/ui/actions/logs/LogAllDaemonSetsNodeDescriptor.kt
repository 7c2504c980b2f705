/*
 * Groups all given daemon sets under one tree node labelled "All Existing DaemonSets". It builds
 * one child descriptor per daemon set and hands each child the full pod list and the shared logs
 * manager.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1DaemonSet
import io.kubernetes.client.openapi.models.V1Pod

internal class LogAllDaemonSetsNodeDescriptor(daemonSets: List<V1DaemonSet>, allPods: List<V1Pod>,
                                              logManager: KubernetesContextLogsManager) :
  LogGroupNodeDescriptor("All Existing DaemonSets",
                         daemonSets.map { daemonSet -> LogDaemonSetNodeDescriptor(daemonSet, allPods, logManager) },
                         logManager) {
  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    // The icon is set after the base call, so it replaces any icon that call assigned.
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.DaemonSet
  }
}
