/*
 * Provides an application-level service that lists the IDE backends a remote host can use, merging
 * entries from a product feed with IDEs already installed on that host. getAvailableIdes first
 * returns any local installer URIs registered by integration tests. Otherwise it guesses the host
 * OS on the IO dispatcher and queries one of two lazily created caching product wrappers. It then
 * keeps the installed IDEs whose paths match an installer name and merges the two lists through
 * getIdeToShow.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.util.BuildNumber
import com.intellij.util.containers.nullize
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapper
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapperConfiguration
import com.jetbrains.gateway.ssh.DefaultCachingProductsJsonWrapperConfiguration
import com.jetbrains.gateway.ssh.Download
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.getIdeToShow

import java.net.URI
import java.nio.file.Paths
import kotlin.io.path.name

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

@Service
@ApiStatus.Internal
class BackendsProvider private constructor() {

  companion object {
    suspend fun getInstance(): BackendsProvider {
      return ApplicationManager.getApplication().serviceAsync()
    }
  }

  private val defaultProvider by lazy {
    CachingProductsJsonWrapper.getInstance()
  }

  private val onlyLatestProvider by lazy {
    // Every configuration method goes to the default configuration except
    // shouldShowOnlyLatestVersion, which is forced to true.
    val configuration = object : CachingProductsJsonWrapperConfiguration by DefaultCachingProductsJsonWrapperConfiguration() {
      override fun shouldShowOnlyLatestVersion(): Boolean = true
    }
    // Ties this wrapper to the build of the running application.
    val build = ApplicationInfo.getInstance().build
    CachingProductsJsonWrapper(configuration, build)
  }

  @TestOnly
  private val localRemDevInstallers = ArrayList<URI>()

  @TestOnly
  fun addLocalRemDevInstaller(remDevDownloadableInstaller: URI) {
    // Local installers can be registered only while running under an integration test; any other
    // caller gets a RuntimeException.
    if (!ApplicationManagerEx.isInIntegrationTest()) {
      throw RuntimeException("Usage of local installers is allowed only from the test code")
    }
    localRemDevInstallers.add(remDevDownloadableInstaller)
  }

  suspend fun getAvailableIdes(accessor: HighLevelHostAccessor, onlyLatest: Boolean = false): List<IdeWithStatus> {
    // If any local installer is registered, neither the feed nor the host is queried. Each URI
    // becomes one IDEA entry for the current build, marked for download.
    if (localRemDevInstallers.isNotEmpty()) {
      return localRemDevInstallers.map {
        IdeWithStatus(IntelliJPlatformProduct.IDEA, BuildNumber.currentVersion().toString(), IdeStatus.DOWNLOAD, Download(it.toString()), null, "Local installer", null)
      }
    }

    return withContext(Dispatchers.IO) {
      val deployTargetOs = accessor.guessOs()

      val allIdes = IntelliJPlatformProduct.entries
        .filter { it.showInGateway }
        .flatMap { (if (onlyLatest) onlyLatestProvider else defaultProvider).getAvailableIdes(it, deployTargetOs) }
      
      // Keyed by the installer file name without its archive extension
      val availableIdes = allIdes.associateBy { ide ->
        val downloadLink = URI(ide.download.link)
        val archiveException = LinkRemoteHostDownloader(downloadLink).getArchiveExtension()
        // Takes the last path segment of the download URL and removes the archive extension to
        // build the map key.
        Paths.get(downloadLink.path).last().name.removeSuffix(archiveException)
      }

      // Sets remoteDevType on each installed IDE through the shared default wrapper, even when
      // onlyLatest is true.
      val installed = accessor.getInstalledIDEs().onEach { it.remoteDevType = CachingProductsJsonWrapper.getInstance().getRemoteDevType(it.product, it.buildNumber) }
      // Keeps only the installed IDEs whose path ends with one of the installer keys; installs
      // that match no installer are dropped.
      val installedIdes = installed.filter { availableIdes.keys.any { key -> it.pathToIde.endsWith(key) } }
      // nullize turns an empty result into null, so an empty list raises IllegalStateException
      // instead of being returned.
      getIdeToShow(installedIdes, availableIdes.values.toList()).sorted().nullize() ?: error("Cannot find available IDE")
    }
  }
}
