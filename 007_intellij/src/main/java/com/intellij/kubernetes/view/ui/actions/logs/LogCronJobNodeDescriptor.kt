/*
 * Shows one cron job as a group node in the log tree whose children are log nodes for that cron
 * job's pods, chosen from the full pod list by getPodsForCronJob.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.logs.getPodsForCronJob
import com.intellij.ui.ColoredTreeCellRenderer

import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1Pod

internal class LogCronJobNodeDescriptor(
  cronJob: V1CronJob,
  allPods: List<V1Pod>,
  logManager: KubernetesContextLogsManager
) : LogGroupNodeDescriptor(
  text = cronJob.metadata!!.name!!,
  children = getPodsForCronJob(allPods, cronJob).map { LogPodNodeDescriptor(it, logManager) },
  logManager = logManager) {

  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    // The inherited text is set first and the cron job icon is added after it.
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.setIcon(KubernetesIcons.CronJobs)
  }
}
