package com.intellij.kubernetes.helm.dependencies.dto

import com.google.gson.JsonParser
import com.intellij.openapi.vfs.VirtualFile
import org.yaml.snakeyaml.LoaderOptions
import org.yaml.snakeyaml.Yaml
import org.yaml.snakeyaml.constructor.SafeConstructor
import java.nio.file.Files
import java.nio.file.Path

/** A chart repository that helm knows (`helm repo list`) or that the chart index names. */
data class HubRepoDto(val name: String?, val url: String?)

/** A chart from the chart index, with its repository. */
data class HubChartDto(val name: String?, val version: String?, val repository: HubRepoDto? = null)

/** A chart version from a repository index file. */
data class RepoChartDto(val name: String?, val version: String?, val appVersion: String? = null, val description: String? = null)

/** Reads the chart index: a JSON array of charts with name, version and repository (name, url). */
fun readHubCharts(file: VirtualFile): List<HubChartDto> {
  val root = JsonParser.parseString(String(file.contentsToByteArray(), Charsets.UTF_8))
  return root.asJsonArray.mapNotNull { element ->
    val chart = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
    val repository = chart.get("repository")?.takeIf { it.isJsonObject }?.asJsonObject
    HubChartDto(chart.get("name")?.takeIf { it.isJsonPrimitive }?.asString,
                chart.get("version")?.takeIf { it.isJsonPrimitive }?.asString,
                repository?.let { HubRepoDto(it.get("name")?.takeIf { n -> n.isJsonPrimitive }?.asString,
                                             it.get("url")?.takeIf { u -> u.isJsonPrimitive }?.asString) })
  }
}

/** The `entries` map of a helm repository index (`<repo>-index.yaml`). */
internal fun readRepoIndexEntries(indexFile: Path): Map<*, *> {
  val index = Files.newBufferedReader(indexFile).use { Yaml(SafeConstructor(LoaderOptions().apply { codePointLimit = Int.MAX_VALUE })).load<Any?>(it) }
  return (index as? Map<*, *>)?.get("entries") as? Map<*, *> ?: emptyMap<Any, Any>()
}

/** The versions of one chart in a helm repository index. */
fun readRepoCharts(indexFile: Path, chartName: String): List<RepoChartDto> =
  (readRepoIndexEntries(indexFile)[chartName] as? List<*>).orEmpty().filterIsInstance<Map<*, *>>().map {
    RepoChartDto(it["name"]?.toString() ?: chartName, it["version"]?.toString(), it["appVersion"]?.toString(), it["description"]?.toString())
  }
