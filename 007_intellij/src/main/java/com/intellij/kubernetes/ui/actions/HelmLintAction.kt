/*
 * Runs "helm lint" on a local chart that has a chart file. Because the base is built with true,
 * parameters may first be asked for in a dialog. When the process finishes, the chart directory is
 * refreshed synchronously and recursively, so any changed files are picked up.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.components.service

class HelmLintAction : SlowHelmActionBase(
  KubernetesBundle.message("HelmLintAction.task.title"),
  true
) {

  override val helmCommand = listOf("lint")

  override fun isApplicable(context: ActionContext): Boolean = getChart(context) != null

  override fun getChart(context: KubernetesActionBase.ActionContext): Chart? {
    val chart = context.project.service<ChartManager>().findChartByRelatedFile(context.currentFile)
    // limit to non-downloaded charts pointed by actual chart file
    return chart?.takeIf { !it.isDownloaded && it.chartFile != null }
  }

  override fun onProcessFinished(context: KubernetesActionBase.ActionContext) {
    getChart(context)?.baseDir?.refresh(false, true)
  }

}
