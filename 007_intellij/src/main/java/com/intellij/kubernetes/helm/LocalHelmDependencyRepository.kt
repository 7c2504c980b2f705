/*
 * Exposes the charts stored locally in a base chart as a dependency repository that has neither an
 * alias nor a URL.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.dependencies.dto.RepoChartDto

class LocalHelmDependencyRepository(private val baseChart: Chart) : HelmDependencyRepository {

  override var alias: String? = null
    private set

  override var specifiedUrl: String? = null
    private set

  /**
   * Several local charts can share a name, so distinct collapses them to one entry each.
   */
  override fun getDependencyNames(): Collection<String> {
    return baseChart
             .localRepositoryCharts
             .map { it.name }
             .distinct()
  }

  /**
   * Charts without dependencyInfo are dropped before the name match.
   */
  override fun getDependencyCharts(chartName: String): Collection<RepoChartDto> = baseChart.localRepositoryCharts
    .mapNotNull { it.dependencyInfo }
    .filter { it.name == chartName }
}
