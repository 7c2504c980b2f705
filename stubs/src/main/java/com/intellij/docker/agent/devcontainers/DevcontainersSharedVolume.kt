// Stand-in for the Docker plug-in's DevcontainersSharedVolume: the Docker volume that Dev Containers of an engine share.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.DockerAgent

object DevcontainersSharedVolume {
  const val NAME: String = "jb_devcontainers_shared_volume"

  class Volume(val name: String)

  class SharedVolume(val volume: Volume)

  /** The shared volume, or null when the engine has none yet. */
  suspend fun getSharedVolume(agent: DockerAgent): SharedVolume? =
    if (agent.run("volume", "inspect", NAME).exitCode == 0) SharedVolume(Volume(NAME)) else null

  suspend fun getOrCreateSharedVolume(agent: DockerAgent): SharedVolume =
    getSharedVolume(agent) ?: agent.run("volume", "create", NAME).let { result ->
      check(result.exitCode == 0) { "Cannot create the shared volume: ${result.stdErr.joinToString("\n")}" }
      SharedVolume(Volume(NAME))
    }
}
