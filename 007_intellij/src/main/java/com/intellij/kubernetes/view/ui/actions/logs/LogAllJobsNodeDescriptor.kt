/*
 * Builds the group node that lists jobs, one LogJobNodeDescriptor per job, each given the full pod
 * list and the shared log manager; the group is drawn with the base text and the jobs icon.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1Job
import io.kubernetes.client.openapi.models.V1Pod

internal class LogAllJobsNodeDescriptor(
    jobs: List<V1Job>,
    allPods: List<V1Pod>,
    logManager: KubernetesContextLogsManager)
  : LogGroupNodeDescriptor(
    "All Existing Jobs",
    jobs.map { LogJobNodeDescriptor(it, allPods, logManager) },
    logManager) {

  // The base presentation runs first so the icon set here is the final one on the renderer.
  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.Jobs
  }
}
