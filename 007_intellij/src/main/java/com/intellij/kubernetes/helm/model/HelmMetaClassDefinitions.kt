/*
 * Holds helpers shared by the Helm dependency meta types. One helper chooses the repository for a
 * dependency mapping: the chart's own directory when there is no `repository` key, and a remote
 * repository otherwise. Another exposes a chart's local repository charts as `HubChartDto`
 * entries, and a regular expression for semantic version strings is also defined here.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.effectiveValueText
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.helm.HelmDependencyRepository
import com.intellij.kubernetes.helm.chart.Chart
import com.intellij.kubernetes.helm.chart.ChartManager
import com.intellij.kubernetes.helm.dependencies.dto.HubChartDto
import com.intellij.kubernetes.vfsFile
import com.intellij.openapi.components.service
import kotlin.text.Regex
import org.jetbrains.yaml.psi.YAMLMapping

/**
 * Matches MAJOR.MINOR.PATCH with an optional pre-release after "-" and optional build metadata
 * after "+". Leading zeros are not allowed in numeric parts: "1.2.3-beta.1+build.5" matches, while
 * "01.2.3" and "1.2" do not.
 */
val semVerRegex = Regex("^(0|[1-9]\\d*)\\.(0|[1-9]\\d*)\\.(0|[1-9]\\d*)(?:-((?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*)(?:\\.(?:0|[1-9]\\d*|\\d*[a-zA-Z-][0-9a-zA-Z-]*))*))?(?:\\+([0-9a-zA-Z-]+(?:\\.[0-9a-zA-Z-]+)*))?$")

internal fun getRepoFromDependencyMapping(dependencyMapping: YAMLMapping): HelmDependencyRepository? {
    val repositoryKeyVal = dependencyMapping.getKeyValueByKeyIgnoreSpaces("repository")
    if (repositoryKeyVal == null) {
        // without an explicit repository the chart's own directory serves as local repository
        val manager = dependencyMapping.project.service<ChartManager>()
        // Returns null when the mapping has no backing file. `findChartByBaseDir` may return null,
        // and that value is passed on to `getLocal` as it is.
        val parent = dependencyMapping.vfsFile?.parent ?: return null
        return HelmDependencyRepository.getLocal(manager.findChartByBaseDir(parent))
    }
    // A blank repository value is passed on as null.
    return HelmDependencyRepository.getRemote(repositoryKeyVal.project, repositoryKeyVal.effectiveValueText.takeIf { it.isNotBlank() })
}

/**
 * Local charts without `dependencyInfo` are skipped, and names get a "local/" prefix, so a chart
 * "redis" at "1.0.0" becomes ("local/redis", "1.0.0").
 */
fun Chart.getLocalRepositoryChartsAsHubCharts(): Collection<HubChartDto> = localRepositoryCharts.mapNotNull { it.dependencyInfo?.let { HubChartDto("local/${it.name}", it.version) } }
