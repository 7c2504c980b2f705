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

private val LOG = Logger.getInstance(KubeConfigWatcher::class.java)
internal var isEnabled: Boolean
    get() = KubernetesApiGlobalSettings.getInstance().watchKubeConfig
    set(value) = KubernetesApiGlobalSettings.getInstance().setWatchKubeConfig(value)

@RequiresBackgroundThread
@Throws(ClosedWatchServiceException::class)
internal suspend fun WatchService.runWatch(keys: ConcurrentMap<WatchKey, Path>, onPath: suspend (Path) -> Unit) {
  while (true) {
    // runInterruptible lets coroutine cancellation interrupt the blocking take(); a closed service
    // ends the loop with ClosedWatchServiceException.
    val key = runInterruptible { take() }
    val path = keys[key]
    // Keys missing from the map are skipped without reset, so they stop delivering events.
    if (path == null) {
      LOG.warn("Watch key not found: $key")
      continue
    }
    // A key can queue several events before the next take(); each one's context is resolved
    // against the key's watched directory, and other kinds such as OVERFLOW are skipped.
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

val KubernetesApiProvider.kubeConfigPaths: Set<Path>
  get() {
    // a stored spec is either a URL or a raw path
    fun toPath(spec: String): Path? =
      try {
        try {
          // Non-file URLs or bad URIs are not caught here and propagate.
          Path.of(URL(spec).toURI())
        }
        catch (e: MalformedURLException) {
          LOG.info("Raw path stored instead of a URL: $spec")
          Path.of(spec)
        }
      }
      catch (e: InvalidPathException) {
        // A spec that is neither a valid URL nor a valid path is logged and dropped rather than
        // failing the whole set.
        LOG.error(e)
        null
      }

    // Collecting into a set merges duplicates among default, settings and context paths.
    return mutableSetOf<Path>().apply {
      addAll(KubeConfigPathProvider.service.defaultPaths)
      project.allApiSettings()
        .asSequence()
        .map { it.state }
        .flatMapIterable { it.configPaths }
        .mapNotNullTo(this) { path -> path.toPath() }
      configuredContexts
        .asSequence()
        .map { it.kubeConfigUrl }
        .mapNotNullTo(this) { path -> path.toPath() }
    }
  }
