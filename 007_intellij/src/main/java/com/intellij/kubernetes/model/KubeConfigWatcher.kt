/*
 * Watches the kubeconfig files used by a project and makes the Kubernetes API provider reload its
 * configuration when one of them is created, modified or deleted. The paths come from the default
 * locations, the project's API settings and the configured contexts. Each watch run registers the
 * parent directories of those paths with a java.nio WatchService, then loops on its keys until the
 * coroutine is cancelled. A change to the global watch setting reaches the watcher through the
 * message bus; it cancels the running watch and starts a new one only if watching is still on.
 */
package com.intellij.kubernetes.model

import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.KubeConfigPathProvider
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.api.settings.allApiSettings
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import kotlinx.coroutines.runInterruptible
import java.net.MalformedURLException
import java.net.URL
import java.nio.file.ClosedWatchServiceException
import java.nio.file.InvalidPathException
import java.nio.file.Path
import java.nio.file.StandardWatchEventKinds.ENTRY_CREATE
import java.nio.file.StandardWatchEventKinds.ENTRY_DELETE
import java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY
import java.nio.file.WatchEvent
import java.nio.file.WatchKey
import java.nio.file.WatchService
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentHashMap
import java.nio.file.FileSystems
import java.nio.file.Files
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private val LOG = Logger.getInstance(KubeConfigWatcher::class.java)
internal var isEnabled: Boolean
    get() = KubernetesApiGlobalSettings.getInstance().watchKubeConfig
    set(value) { KubernetesApiGlobalSettings.getInstance().watchKubeConfig = value }

@RequiresBackgroundThread
@Throws(ClosedWatchServiceException::class)
internal suspend fun WatchService.runWatch(keys: ConcurrentMap<WatchKey, Path>, onPath: suspend (Path) -> Unit) {
  while (true) {
    val key = runInterruptible { take() }
    val path = keys[key]
    if (path == null) {
      LOG.warn("Watch key not found: $key")
      continue
    }
    // Event contexts are relative to the watched directory, so they are resolved against it.
    // OVERFLOW events fail the kind check and are dropped.
    for (e in key.pollEvents()) {
      val kind = e.kind()
      if (kind == ENTRY_CREATE || kind == ENTRY_MODIFY || kind == ENTRY_DELETE) {
        @Suppress("UNCHECKED_CAST")
        onPath(path.resolve((e as WatchEvent<Path>).context()))
      }
    }
    // the key is no longer valid, stop tracking it
    if (!key.reset()) keys.remove(key)
  }
}

/**
 * The result is a set, so a path named by more than one source appears once.
 */
val KubernetesApiProvider.kubeConfigPaths: Set<Path>
  get() {
    // a stored spec is either a URL or a raw path
    fun toPath(spec: String): Path? =
      try {
        // A URL string such as a file: URL is turned into a path through its URI. Text that is not
        // a URL is tried as a raw path.
        try {
          Path.of(URL(spec).toURI())
        }
        catch (e: MalformedURLException) {
          LOG.info("Raw path stored instead of a URL: $spec")
          Path.of(spec)
        }
      }
      catch (e: InvalidPathException) {
        LOG.error(e)
        null
      }

    return mutableSetOf<Path>().apply {
      addAll(KubeConfigPathProvider.service.defaultPaths)
      allApiSettings(project)
        .asSequence()
        .map { it.state }
        .flatMap { it.configPaths }
        .mapNotNullTo(this) { path -> toPath(path) }
      configuredContexts
        .asSequence()
        .map { it.kubeConfigUrl }
        .mapNotNullTo(this) { path -> toPath(path) }
    }
  }

/**
 * Watches the directories of the project's kubeconfig files while watching is on, and has the contexts read again
 * when one of the files changes.
 */
@Service(Service.Level.PROJECT)
class KubeConfigWatcher(private val project: Project, private val coroutineScope: CoroutineScope) {
  /**
   * Only read and written inside the synchronized restart().
   */
  private var watchJob: Job? = null

  init {
    ApplicationManager.getApplication().messageBus.connect(coroutineScope)
      .subscribe(KubernetesApiGlobalSettings.TOPIC, object : KubernetesApiGlobalSettings.Listener {
        override fun onWatchKubeConfigChanged(value: Boolean) = restart()
      })
    restart()
  }

  @Synchronized
  private fun restart() {
    watchJob?.cancel()
    // The old job is cancelled before the new one is launched, so a new watch does not start
    // alongside the previous one.
    watchJob = if (isEnabled) coroutineScope.launch(Dispatchers.IO) { watch() } else null
  }

  private suspend fun watch() {
    val apiProvider = KubernetesApiProvider.getInstanceAsync(project)
    // The path set is read once per run, so later settings changes are seen only after a restart.
    val paths = apiProvider.kubeConfigPaths
    FileSystems.getDefault().newWatchService().use { service ->
      val keys = ConcurrentHashMap<WatchKey, Path>()
      // Files sharing a directory share one key, e.g. ~/.kube/config and ~/.kube/dev register
      // ~/.kube once. Missing directories are skipped.
      paths.mapNotNull { it.parent }.distinct().filter { Files.isDirectory(it) }.forEach { dir ->
        keys[dir.register(service, ENTRY_CREATE, ENTRY_MODIFY, ENTRY_DELETE)] = dir
      }
      try {
        // Changes to other files in a watched directory are ignored; only an exact match with a
        // collected path triggers a refresh.
        service.runWatch(keys) { path ->
          if (path in paths) apiProvider.refreshConfiguration()
        }
      }
      catch (e: ClosedWatchServiceException) {
        LOG.debug(e)
      }
    }
  }

  companion object {
    suspend fun getInstanceAsync(project: Project): KubeConfigWatcher = project.serviceAsync()
  }
}
