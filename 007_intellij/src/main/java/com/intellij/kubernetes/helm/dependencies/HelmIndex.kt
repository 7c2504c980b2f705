/*
 * Answers Helm chart lookups for a project from three sources: the repositories added to the local
 * Helm client, the per-repository index files in Helm's repository cache, and a downloaded hub
 * chart index. The added-repository list comes from running helm repo list through the project's
 * HelmExecutionManager and is kept in a lazy value refreshed in the background. Repository lookups
 * use that list to map a URL to a repository name, and the name to a cached index file. Parsed
 * results go into two caches that use the index file's last-modified time as their stamp.
 * Execution, download and parse failures are logged and returned as null rather than thrown.
 */
package com.intellij.kubernetes.helm.dependencies

import com.intellij.execution.ExecutionException
import com.intellij.kubernetes.DownloadManager
import com.intellij.kubernetes.EventuallyConsistentExpiringLazy
import com.intellij.kubernetes.StampBasedCache
import com.intellij.kubernetes.eventuallyUpdatedInBackgroundLazy
import com.intellij.kubernetes.withDurationLogged
import com.intellij.kubernetes.helm.HelmExecutionManager
import com.intellij.kubernetes.helm.dependencies.dto.HubChartDto
import com.intellij.kubernetes.helm.dependencies.dto.HubRepoDto
import com.intellij.kubernetes.helm.dependencies.dto.RepoChartDto
import com.intellij.kubernetes.helm.dependencies.dto.readHubCharts
import com.intellij.kubernetes.helm.dependencies.dto.readRepoCharts
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.CSVReader
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.Url
import com.intellij.util.Urls
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import javax.naming.OperationNotSupportedException
import org.jetbrains.annotations.TestOnly

/**
 * One instance per project; the HelmExecutionManager is looked up again on each access instead of
 * being stored.
 */
@Service(Service.Level.PROJECT)
class HelmIndex(private val project: Project) {

  /**
   * Where the hub chart index is read from; only the test hook changes it, and reset puts it back.
   */
  private var chartIndexUrl = CHART_INDEX_URL
  private val helmExecutionManager: HelmExecutionManager
    get() = HelmExecutionManager.getInstance(project)

  /**
   * Restores the default chart index source and asks both the repository-list lazy and the
   * execution manager to reset, so later reads start fresh.
   */
  fun reset() {
    chartIndexUrl = CHART_INDEX_URL
    addedRepos.reset()
    helmExecutionManager.resetConfig()
  }

  /**
   * Blocks the caller. The Helm config is refreshed first so that the following repo list runs
   * against current config, then waits up to ADDED_REPOS_UPDATE_TIMEOUT for the list.
   */
  fun forceUpdateAddedReposCache() {
    helmExecutionManager.forceUpdateConfigAndWait()
    addedRepos.requestUpdateAndWait(ADDED_REPOS_UPDATE_TIMEOUT)
  }

  /**
   * Returns whatever the lazy currently holds; because calculateAddedRepos yields null on failure,
   * callers must handle null.
   */
  fun getAddedRepos(): Collection<HubRepoDto>? {
    return addedRepos.value
  }

  /**
   * Reads the tab-separated table from helm repo list: column one is the name, column two the URL,
   * and each is trimmed.
   */
  private fun calculateAddedRepos(indicator: ProgressIndicator): List<HubRepoDto>? {
    return try {
      withDurationLogged("calculateAddedRepos", log) {
        // A null result from the execution manager is passed on as null.
        val output = helmExecutionManager.executeServiceCommand(listOf("repo", "list", "-o", "table"),
                                                                indicator) ?: return@withDurationLogged null
        if (output.isExitCodeSet && output.exitCode != 0) {
          val message = output.stderr
          // Helm exits nonzero when no repositories are configured; that case returns an empty
          // list, so callers can tell "no repositories" apart from "unknown".
          if (message.contains("Error: no repositories to show")) {
            return@withDurationLogged emptyList()
          } else {
            log.warn("error executing \"helm repo list\": ${output.stderr}")
            return@withDurationLogged null
          }
        }

        val parser = CSVReader(output.stdout.reader(), '\t')
        // Discards the header row before reading data rows.
        parser.readNext()
        // Rows missing a name or URL are dropped, and equal entries are collapsed by distinct.
        return@withDurationLogged parser.readAll()
          .map { row -> HubRepoDto(row.getOrNull(0)?.trim(), row.getOrNull(1)?.trim()) }
          .filter { !it.url.isNullOrBlank() && !it.name.isNullOrBlank() }
          .distinct()
      }
    } catch (e: ExecutionException) {
      log.warn("Couldn't execute Helm command", e)
      null
    }
  }

  /**
   * Uses the same ten-second timeout and runs its refresh under a titled background task.
   */
  private val addedRepos = eventuallyUpdatedInBackgroundLazy(ADDED_REPOS_UPDATE_TIMEOUT,
                                                             project,
                                                             KubernetesBundle.message("HelmIndex.refresh.helm.repository.list.task.title")) {
    calculateAddedRepos(it)
  }

  fun getAllCharts(): Collection<HubChartDto> {
    return getCharts(false) ?: emptyList()
  }

  fun getDownloadedOnlyCharts(): Collection<HubChartDto>? {
    return getCharts(true)
  }

  fun getChartsFromRepo(chartName: String, repoUrl: String): Collection<RepoChartDto>? {
    return withDurationLogged("getChartsFromRepo($chartName, $repoUrl)", log) {
      // Null when the repository is not added or its index file is not in Helm's cache.
      val localCacheRepoIndex = getLocalCacheRepoIndex(repoUrl) ?: return@withDurationLogged null
      return@withDurationLogged try {
        // A cache miss parses the index file, and a parse failure arrives here as an exception.
        repoChartsCache[RepoChartsCacheKey(localCacheRepoIndex, chartName)]
      } catch (e: Exception) {
        if (log.isDebugEnabled) {
          log.debug("Unable to parse chart index from helm repository $repoUrl", e)
        }
        return@withDurationLogged null
      }
    }
  }

  fun getChartNamesFromRepo(repoUrl: String): Collection<String>? {
    return withDurationLogged("getChartNamesFromRepo($repoUrl)", log) {
      val localCacheRepoIndex = getLocalCacheRepoIndex(repoUrl) ?: return@withDurationLogged null
      return@withDurationLogged try {
        repoChartNamesCache[(localCacheRepoIndex)]
      } catch (e: Exception) {
        if (log.isDebugEnabled) {
          log.debug("Unable to parse chart index from helm repository $repoUrl", e)
        }
        return@withDurationLogged null
      }
    }
  }

  /**
   * Pairs an index file with a chart name; toString joins them with '!'.
   */
  private class RepoChartsCacheKey(val contentFile: Path, val chartName: String) {
    override fun toString(): String = "$contentFile!$chartName"
  }

  /**
   * At most 100 entries, each expiring after ten minutes, with the file's modification time as
   * stamp.
   */
  private val repoChartsCache =
    StampBasedCache<RepoChartsCacheKey, List<RepoChartDto>>({ Files.getLastModifiedTime(it.contentFile).toMillis() },
                    { readRepoCharts(it.contentFile, it.chartName) },
                    maximumSize = 100,
                    expireDuration = Duration.ofMinutes(10))

  private val repoChartNamesCache =
    StampBasedCache({ Files.getLastModifiedTime(it).toMillis() },
                    repoChartNamesLoader,
                    repoChartNamesCleaner,
                    maximumSize = 100,
                    expireDuration = Duration.ofMinutes(100))

  /**
   * Null if the URL is not among the added repositories, the repository has no name, the cache
   * path is unknown, or the file is missing. For example, a repository named stable maps to
   * stable-index.yaml under the cache path.
   */
  private fun getLocalCacheRepoIndex(repoUrl: String): Path? {
    val repo = findAddedRepoByUrl(repoUrl) ?: return null
    val name = repo.name ?: return null
    val cachePath = helmExecutionManager.getRepositoryCachePath() ?: return null
    return cachePath.resolve("$name-index.yaml").takeIf { Files.exists(it) }
  }

  @TestOnly
  fun setChartIndexSource(file: VirtualFile) {
    // Rejected outside unit-test mode, so production code cannot redirect the chart source.
    if (!ApplicationManager.getApplication().isUnitTestMode) throw OperationNotSupportedException()
    chartIndexUrl = file.url
  }

  @TestOnly
  fun setAddedRepos(repos: List<HubRepoDto>) {
    // Pins the list so that background refresh does not replace what a test supplied.
    addedRepos.setNeverExpiringValue(repos)
  }

  /**
   * With skipDownload set, only a copy the DownloadManager already has locally is read.
   */
  private fun getCharts(skipDownload: Boolean): List<HubChartDto>? =
    withDurationLogged("getCharts", log) {
      // The non-null assertion throws if chartIndexUrl cannot be parsed.
      val chartsUrl = Urls.parse(chartIndexUrl, false)!!
      val downloadedFile = getDownloadedFile(chartsUrl, skipDownload) ?: return@withDurationLogged null
      return@withDurationLogged try {
        readHubCharts(downloadedFile)
      } catch (e: Exception) {
        if (log.isDebugEnabled) {
          log.debug("Unable to parse chart index from hub.helm.sh", e)
        }
        return@withDurationLogged null
      }
    }

  private fun getDownloadedFile(url: Url?, skipDownload: Boolean = false): VirtualFile? {
    if (url == null) return null
    val downloadManager = DownloadManager.getInstance()
    // A download failure is only logged; the local copy is still returned if one exists, so an
    // older file may be served.
    if (!skipDownload) {
      try {
        downloadManager.download(url, ProgressManager.getGlobalProgressIndicator(), false)
      } catch (e: Exception) {
        if (log.isDebugEnabled) {
          val urlString = try {
            url.toString()
          } catch (e: Exception) {
            "<malformed>"
          }
          log.debug("Unable to get file from $urlString", e)
        }
      }
    }
    val localFileInfo = downloadManager.getLocalFileInfo(url)
    return localFileInfo?.contentFile
  }

  companion object {
    private val log = logger<HelmIndex>()

    /**
     * Milliseconds, which is ten seconds.
     */
    private const val ADDED_REPOS_UPDATE_TIMEOUT = 10000L
    private const val CHART_INDEX_URL = "https://artifacthub.io/api/v1/helm-exporter"
  }
}
