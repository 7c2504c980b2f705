package com.intellij.kubernetes.ui.actions

import com.intellij.kubernetes.helm.chart.Chart

/**
 * An action on the Helm chart of the selected file.
 */
abstract class HelmChartActionBase : KubernetesActionBase() {

  /**
   * Null when there is no chart for the context.
   */
  abstract fun getChart(context: ActionContext): Chart?

  protected fun getChartHelper(context: ActionContext): Chart? = getChart(context)
}
