/*
 * Groups all given cron jobs under one tree node labelled "All Existing CronJobs". It builds one
 * child descriptor per cron job and hands each child the full pod list and the shared logs
 * manager.
 */
package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.ui.ColoredTreeCellRenderer
import io.kubernetes.client.openapi.models.V1CronJob
import io.kubernetes.client.openapi.models.V1Pod

internal class LogAllCronJobsNodeDescriptor(cronJobs: List<V1CronJob>, allPods: List<V1Pod>,
                                            logManager: KubernetesContextLogsManager) :
  LogGroupNodeDescriptor("All Existing CronJobs",
                         cronJobs.map { cronJob -> LogCronJobNodeDescriptor(cronJob, allPods, logManager) },
                         logManager) {
  override fun setTextPresentationForTextRenderer(textRenderer: ColoredTreeCellRenderer) {
    // The icon is set after the base call, so it replaces any icon that call assigned.
    super.setTextPresentationForTextRenderer(textRenderer)
    textRenderer.icon = KubernetesIcons.CronJobs
  }
}
