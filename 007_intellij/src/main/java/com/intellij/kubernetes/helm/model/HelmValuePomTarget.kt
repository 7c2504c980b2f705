package com.intellij.kubernetes.helm.model

import com.intellij.pom.PomTarget

/**
 * Stands for a Helm value that a schema declares but no YAML defines, so that it can be found and renamed.
 */
class HelmValuePomTarget(val name: String, val pathInChart: PathInChart, val isRenameable: Boolean) : PomTarget {
  override fun isValid(): Boolean = pathInChart.chart.baseDir.isValid

  override fun equals(other: Any?): Boolean = other is HelmValuePomTarget && other.name == name && other.pathInChart == pathInChart

  override fun hashCode(): Int = pathInChart.hashCode()
}
