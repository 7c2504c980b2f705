package com.intellij.kubernetes.helm.dependencies

import com.intellij.kubernetes.helm.dependencies.dto.HubRepoDto
import com.intellij.kubernetes.helm.dependencies.dto.readRepoIndexEntries
import com.intellij.openapi.util.text.StringUtil
import java.nio.file.Path

/** The chart names of a helm repository index. */
internal val repoChartNamesLoader: (Path) -> Collection<String> = { indexFile -> readRepoIndexEntries(indexFile).keys.map { it.toString() } }

/** Caches index files by their normalized path, so one file reached by two spellings is read once. */
internal val repoChartNamesCleaner: (Path) -> String = { indexFile -> indexFile.toAbsolutePath().normalize().toString() }

/** The added repository with this URL (a trailing slash does not count); null if none or if the list is unknown. */
fun HelmIndex.findAddedRepoByUrl(url: String?): HubRepoDto? {
  url ?: return null
  val trimmed = StringUtil.trimEnd(url, '/')
  return getAddedRepos()?.firstOrNull { it.url?.let { repoUrl -> StringUtil.trimEnd(repoUrl, '/') } == trimmed }
}

/** The added repository with this name; null if none or if the list is unknown. */
fun HelmIndex.findAddedRepoByAlias(alias: String?): HubRepoDto? = alias?.let { getAddedRepos()?.firstOrNull { repo -> repo.name == it } }
