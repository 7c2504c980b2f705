/*
 * Sealed interface over the sources of chart dependencies, a remote repository by URL and a local
 * base chart. Each factory returns null for null input.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.dependencies.dto.RepoChartDto
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Contract

sealed interface HelmDependencyRepository {
  val alias: String?
  val specifiedUrl: String?
  fun getDependencyNames(): Collection<String>?
  fun getDependencyCharts(chartName: String): Collection<RepoChartDto>?

  companion object {
    @Contract("null -> null; !null -> !null")
    fun getRemote(project: Project, repoUrl: String?) = repoUrl?.let { RemoteHelmDependencyRepository(project, it) }
    fun getLocal(baseChart: Chart?) = baseChart?.let { LocalHelmDependencyRepository(it) }
  }
}
