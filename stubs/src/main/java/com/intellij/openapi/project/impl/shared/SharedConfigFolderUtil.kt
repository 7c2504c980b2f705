// Stand-in for the host platform's shared config folder support: settings read from and written to a folder that
// several IDE processes share, and a watcher of that folder. The stand-in host keeps its settings in memory, so it
// only makes sure the folder exists and watches it for changes with the JDK's file watcher.
package com.intellij.openapi.project.impl.shared

import com.intellij.openapi.application.Application
import com.intellij.openapi.diagnostic.Logger
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardWatchEventKinds
import kotlin.concurrent.thread

object SharedConfigFolderUtil {
  private val LOG = Logger.getInstance(SharedConfigFolderUtil::class.java)

  /** Reads and writes the application's settings in [configDir]. */
  fun installStreamProvider(application: Application, configDir: Path) {
    Files.createDirectories(configDir)
  }

  /** Logs each change of [configDir]; with [useVfs] the IDE's file system would report them, the stand-in uses its own watcher. */
  fun installFsWatcher(configDir: Path, useVfs: Boolean) {
    val watcher = FileSystems.getDefault().newWatchService()
    configDir.register(watcher, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_DELETE)
    thread(isDaemon = true, name = "shared config folder watcher") {
      while (true) {
        val key = try { watcher.take() } catch (e: InterruptedException) { return@thread }
        key.pollEvents().forEach { LOG.info("shared config folder: ${it.kind()} ${it.context()}") }
        if (!key.reset()) return@thread
      }
    }
  }
}
