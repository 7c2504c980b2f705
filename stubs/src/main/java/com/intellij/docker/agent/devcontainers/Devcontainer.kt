// Stand-in for the Docker plug-in's Devcontainer: a container that was created as a Dev Container (it has the spec's labels).
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.DockerAgent
import com.intellij.docker.agent.DockerAgentContainer

class Devcontainer private constructor(val agentContainer: DockerAgentContainer) {
  val agent: DockerAgent get() = agentContainer.agent

  suspend fun start() = agentContainer.start()

  suspend fun stop() = agentContainer.stop()

  companion object {
    const val LOCAL_FOLDER_LABEL: String = "devcontainer.local_folder"
    const val CONFIG_FILE_LABEL: String = "devcontainer.config_file"
    const val METADATA_LABEL: String = "devcontainer.metadata"

    /** The container as a Dev Container, or null when it has none of the Dev Container labels. */
    fun asDevcontainer(container: DockerAgentContainer): Devcontainer? =
      if (container.labels.keys.any { it == LOCAL_FOLDER_LABEL || it == CONFIG_FILE_LABEL }) Devcontainer(container) else null
  }
}
