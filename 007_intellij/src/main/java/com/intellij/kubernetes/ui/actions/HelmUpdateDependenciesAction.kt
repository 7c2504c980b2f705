/*
 * Runs "helm dep update" on a local chart that has a chart file, with empty parameters and no
 * dialog, since the base is built with false. Afterwards it refreshes the chart directory so files
 * fetched by helm become visible.
 */
package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.getTopLevelMapping
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.components.service
import com.intellij.psi.PsiManager
import org.jetbrains.yaml.psi.YAMLFile

class HelmUpdateDependenciesAction : SlowHelmActionBase(
  KubernetesBundle.message("HelmUpdateDependenciesAction.task.title"),
  false
) {

  override val helmCommand = listOf("dep", "update")

  /**
   * A "v1" chart qualifies when it has a requirements file. Other charts qualify when their chart
   * file parses as YAML with a top-level dependencies key, whatever its value. A chart file that
   * isn't YAML or has no top-level mapping makes the action inapplicable.
   */
  override fun isApplicable(context: ActionContext): Boolean {
    val chart = getChart(context) ?: return false
    return if (chart.model.apiVersion == "v1") {
      chart.requirementsFile != null
    }
    else {
      chart.chartFile?.let { chartFile ->
        val chartYamlFile = PsiManager.getInstance(context.project).findFile(chartFile) as? YAMLFile ?: return false
        val topLevelMapping = getTopLevelMapping(chartYamlFile) ?: return false
        topLevelMapping.getKeyValueByKeyIgnoreSpaces("dependencies") != null
      }
      ?: false
    }
  }

  override fun getChart(context: KubernetesActionBase.ActionContext): Chart? {
    val chart = context.project.service<ChartManager>().findChartByRelatedFile(context.currentFile)
    // limit to non-downloaded charts pointed by actual chart file
    return chart?.takeIf { !it.isDownloaded && it.chartFile != null }
  }

  override fun onProcessFinished(context: KubernetesActionBase.ActionContext) {
    // The refresh is synchronous (false) and covers the whole directory tree (true).
    getChart(context)?.baseDir?.refresh(false, true)
  }

}
