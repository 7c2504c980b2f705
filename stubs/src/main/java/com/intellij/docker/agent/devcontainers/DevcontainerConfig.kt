// Stand-in for the Docker plug-in's per-container Dev Container config, kept as JSON in the container.
package com.intellij.docker.agent.devcontainers

import com.intellij.docker.agent.devcontainers.ideSettings.DevcontainerIdeConfig
import com.intellij.docker.agent.devcontainers.model.DevcontainerProperties
import kotlinx.serialization.Serializable

@Serializable
data class DevcontainerConfig(
  val connectionParams: Map<String, String>? = null,
  val forwardPorts: Map<String, Map<String, String>>? = null,
  val postAttachCommands: DevcontainerProperties.LifecycleScript? = null,
  val customizations: DevcontainerIdeConfig? = null,
  val workspacePath: String? = null,
  val localModelFile: String? = null,
  val localBuildContext: String? = null,
  val gitUrl: String? = null,
  val gitBranch: String? = null,
  val gitModelPath: String? = null,
)
