// Stand-in for the Docker plug-in's DevcontainerPaths: where a model's sources are and the folders a backend uses.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.remote.execCommand
import java.nio.file.Path

object DevcontainerPaths {
  /** The folders of the XDG base directory variables inside a Dev Container. */
  val XDG_ENVS: Map<String, String> = mapOf(
    "XDG_CONFIG_HOME" to "/.jbdevcontainer/config",
    "XDG_DATA_HOME" to "/.jbdevcontainer/data",
    "XDG_CACHE_HOME" to "/.jbdevcontainer/cache",
  )

  /** The folder that holds the sources of a devcontainer.json: the one above its .devcontainer folder, or its own. */
  fun computeSourcesMountPath(modelFile: Path): Path? {
    val parent = modelFile.toAbsolutePath().parent ?: return null
    if (modelFile.fileName.toString() == ".devcontainer.json") return parent
    var folder: Path? = parent
    while (folder != null) {
      if (folder.fileName?.toString() == ".devcontainer") return folder.parent
      folder = folder.parent
    }
    return parent
  }

  /** Lets every user of the container read and write the Dev Container folders. */
  suspend fun provideFullAccessToDevcontainerDirs(devcontainer: Devcontainer) {
    val folders = (XDG_ENVS.values + DEVCONTAINER_CONFIG_PATH.substringBeforeLast('/')).distinct()
    val result = devcontainer.agentContainer.execCommand("sh", "-c", "mkdir -p ${folders.joinToString(" ")} && chmod -R a+rwX ${folders.joinToString(" ")}", user = "0")
    check(result.exitCode == 0) { result.stdErr.joinToString("\n") }
  }
}
