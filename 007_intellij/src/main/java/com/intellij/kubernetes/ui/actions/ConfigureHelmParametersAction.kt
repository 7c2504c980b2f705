/*
 * Opens a dialog for editing the Helm command parameters of the topmost chart that owns the
 * current file. getChart drives both whether the action is shown and which chart the dialog gets,
 * and it rejects charts without a chart file.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.ui.HelmCommandParametersDialog
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service

class ConfigureHelmParametersAction : HelmChartActionBase() {
  override fun getChart(context: ActionContext): Chart? =
    context.project.service<ChartManager>().findChartByRelatedFile(context.currentFile)?.topmostChart?.takeIf { it.chartFile != null }

  override fun isApplicable(context: ActionContext): Boolean = getChart(context) != null

  override fun isEnabled(context: ActionContext): Boolean = true

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val context = getContext(e) ?: return
    val chart = getChartHelper(context) ?: return
    // The null third argument means no task title, unlike HelmCliActionBase, which passes its
    // taskTitle to the same dialog.
    HelmCommandParametersDialog(project, chart, null).show()
  }
}
