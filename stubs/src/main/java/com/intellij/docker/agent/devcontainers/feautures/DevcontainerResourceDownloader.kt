// Stand-in for the Docker plug-in's DevcontainerResourceDownloader. OCI registries are not reached here: a local folder
// resource is copied, an OCI one is reported as not downloadable.
package com.intellij.docker.agent.devcontainers.feautures

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

class DevcontainerResourceDownloader private constructor(
  private val workingDir: Path,
  private val resource: DevcontainerResource,
  private val reporter: DevcontainerDataExchangeProxy.RemoteProxy,
) {
  /** The folder the resource was extracted to, or null when it could not be had. */
  suspend fun downloadAndExtract(): Path? = withContext(Dispatchers.IO) {
    val ref = resource.ref
    if (!ref.isLocal) {
      reporter.printer.printError("Cannot download $ref: no registry access")
      return@withContext null
    }
    val source = workingDir.resolve(ref.toString()).normalize()
    if (!Files.isDirectory(source)) {
      reporter.printer.printError("No folder $source")
      return@withContext null
    }
    val target = Files.createTempDirectory("devcontainer-resource")
    Files.walk(source).use { paths ->
      for (path in paths.iterator()) {
        val copy = target.resolve(source.relativize(path).toString())
        if (Files.isDirectory(path)) Files.createDirectories(copy) else Files.copy(path, copy)
      }
    }
    reporter.printer.printSuccess("Copied $ref")
    target
  }

  companion object {
    fun create(workingDir: Path, resource: DevcontainerResource, reporter: DevcontainerDataExchangeProxy.RemoteProxy): DevcontainerResourceDownloader =
      DevcontainerResourceDownloader(workingDir, resource, reporter)
  }
}
