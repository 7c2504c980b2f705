/*
 * Resolves a Helm repository reference, written as an alias or a URL, to a repository added in
 * HelmIndex. It then asks the index for that repository's chart names and charts. The reference is
 * parsed once at construction. The matching entry is held by expiringLazy, and both queries go
 * through its url.
 */
package com.intellij.kubernetes.helm

import com.intellij.kubernetes.expiringLazy
import com.intellij.kubernetes.getValue
import com.intellij.kubernetes.helm.dependencies.HelmIndex
import com.intellij.kubernetes.helm.dependencies.dto.HubRepoDto
import com.intellij.kubernetes.helm.dependencies.dto.RepoChartDto
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil

/**
 * Remote repository referenced either by alias (`alias:name` or `@name`) or by URL,
 * resolved against the repositories added to [HelmIndex].
 */
class RemoteHelmDependencyRepository(private val project: Project, repoUrl: String) : HelmDependencyRepository {

  override val alias = when {
    repoUrl.startsWith("alias:") -> repoUrl.substring(6)
    repoUrl.startsWith('@') -> repoUrl.substring(1)
    else -> null
  }

  /**
   * One trailing slash is trimmed so the URL can match an added repository's url written without
   * it; when an alias is present this is null.
   */
  override val specifiedUrl = if (alias == null) StringUtil.trimEnd(repoUrl, '/') else null

  /**
   * An alias is matched against added repository names and a URL against their urls; a null
   * repository list or no match gives null.
   */
  val remoteRepoDto: HubRepoDto? by expiringLazy(100) {
    if (alias != null) {
      project.service<HelmIndex>().getAddedRepos()?.firstOrNull {
        it.name == alias
      }
    }
    else {
      project.service<HelmIndex>().getAddedRepos()?.firstOrNull {
        it.url == specifiedUrl
      }
    }
  }

  /**
   * The query uses the matched repository's url, not specifiedUrl, so an unresolved reference
   * returns null without querying the index.
   */
  override fun getDependencyCharts(chartName: String): Collection<RepoChartDto>? {
    return getOrFindUrl()?.let {
      project.service<HelmIndex>().getChartsFromRepo(chartName, it)
    }
  }

  override fun getDependencyNames(): Collection<String>? {
    return getOrFindUrl()?.let {
      project.service<HelmIndex>().getChartNamesFromRepo(it)
    }
  }

  fun getOrFindUrl(): String? {
    return remoteRepoDto?.url
  }

  fun getOrFindName(): String? {
    return remoteRepoDto?.name
  }
}
